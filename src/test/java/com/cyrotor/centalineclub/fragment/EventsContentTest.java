/*
 * Follows the member events pages of ClubActivity against the server. The list must page through
 * to the seed's 12 events with no duplicates. The first event's detail must show its body, three
 * rows with a photo layout, and a link that works. A missing event must close the detail's loading
 * dialog. The last test runs EndlessScrollListener on its own, on a RecyclerView measured and laid
 * out by hand, and counts how often it asks for each page.
 */
package com.cyrotor.centalineclub.fragment;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.controller.EndlessScrollListener;
import com.cyrotor.centalineclub.model.Article;
import com.cyrotor.centalineclub.model.ArticleWithNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** C3 member events: paged list, detail with its photos and registration link. */
public class EventsContentTest extends ContentTestBase {

    @Test
    public void eventsPageThroughToTheEndThenOpenOne() {
        open("zh-HK", null);
        tap("會員活動");
        MemberEventFragment events = page(MemberEventFragment.class);
        // Waits for the first page of 10.
        until(() -> events.articleList.size() >= 10);
        // the seed publishes 12 events, 10 a page: scrolling fetches page 2, then an empty page 3
        for (int i = 0; i < 3; i++) {
            // Scrolling to the last item and then 50 px further fires the listener; three rounds
            // also fetch the empty third page, and each round waits until the list holds 12.
            events.rvEvent.scrollToPosition(events.eventAdapter.getItemCount() - 1);
            events.rvEvent.scrollBy(0, 50);
            until(() -> events.articleList.size() == 12);
        }
        // Collecting ids in a set proves that paging added no event twice.
        HashSet<Integer> ids = new HashSet<>();
        for (ArticleWithNode a : events.articleList) ids.add(a.article.articleID);
        assertEquals(12, ids.size());
        assertEquals(12, events.eventAdapter.getItemCount());

        // Scrolls back so that the first row is laid out before its subject is tapped.
        events.rvEvent.scrollToPosition(0);
        tap(events.articleList.get(0).article.getSubject());
        MemberEventDetailsFragment details = page(MemberEventDetailsFragment.class);
        RecyclerView photos = details.rvEventPhotos;
        // Waits for three laid-out rows: child 0 holds the body, child 1 has a photo whose image
        // height is 0, and child 2 has a photo with its description.
        until(() -> photos.getAdapter() != null && photos.getChildCount() == 3);
        TextView body = photos.getChildAt(0).findViewById(R.id.tv_event_body);
        assertTrue(body.getText().toString().contains("歡迎所有人參加"));
        assertEquals(0, photos.getChildAt(1).findViewById(R.id.iv_event_photo).getLayoutParams().height);
        assertEquals("場地", ((TextView) photos.getChildAt(2).findViewById(R.id.tv_event_photo_desc)).getText().toString());

        // The body must carry exactly one ClickableSpan, and its onClick must start a VIEW intent
        // for a URL ending in /static/tnc.html.
        ClickableSpan[] links = ((Spanned) body.getText()).getSpans(0, body.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(body);
        Intent browse = started();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertTrue(browse.getDataString(), browse.getDataString().endsWith("/static/tnc.html"));
    }

    @Test
    public void goneEventClosesTheLoadingDialog() {
        open("zh-HK", null);
        Article gone = new Article();
        gone.articleID = 9999; // no such event on the server: it answers 404
        gone.subject = "已取消的活動";
        // Pushes the detail fragment directly, without any tap, for an article id the server does
        // not have.
        activity.pushFragment(MemberEventDetailsFragment.newInstance(gone), R.string.menu_event);
        MemberEventDetailsFragment details = page(MemberEventDetailsFragment.class);
        until(() -> !details.dialog.isShowing());
    }

    @Test
    public void scrollListenerAsksForEachNextPageOnce() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager layout = new LinearLayoutManager(list.getContext());
        List<Integer> pages = new ArrayList<>();
        // An anonymous subclass records each page number it is asked to load.
        EndlessScrollListener listener = new EndlessScrollListener(layout) {
            @Override
            public void onLoadMore(int page) {
                pages.add(page);
            }
        };
        list.setLayoutManager(layout);
        // A one-element array lets the test change the count that the anonymous adapter captures.
        int[] count = {10};
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count[0];
            }
        });
        // The RecyclerView is never attached to a window, so each relayout measures and lays it
        // out at 100 x 300 px, which places three 100 px items.
        Runnable relayout = () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 100, 300);
        };
        relayout.run();
        // Items 0 to 2 of 10 are visible, so nothing is requested.
        listener.onScrolled(list, 0, 100);
        assertTrue(pages.isEmpty());
        // After moving to item 9 the end is visible; two scroll callbacks still yield only one
        // request, for page 2.
        list.scrollToPosition(9);
        relayout.run();
        listener.onScrolled(list, 0, 100);
        listener.onScrolled(list, 0, 100);
        assertEquals(List.of(2), pages);

        // Growing to 20 items and reaching item 19 asks for page 3 once, and page 4 is never asked
        // for.
        count[0] = 20;
        list.getAdapter().notifyDataSetChanged();
        list.scrollToPosition(19);
        relayout.run();
        listener.onScrolled(list, 0, 100);
        assertEquals(List.of(2, 3), pages);
        assertFalse(pages.contains(4));
    }
}
