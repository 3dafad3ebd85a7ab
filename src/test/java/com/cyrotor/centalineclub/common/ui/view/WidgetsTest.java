/*
 * Drives several widgets from the common UI module as caller code builds them inside a bare
 * Activity: MultiLevelPicker, MultiLevelChecker, an ItemList that loads more through an EventBus,
 * the loading dialog from ProgressDialogFactory, and SplitEditText. Row and Feed act as the
 * caller. rows() wraps Row in a BaseAdapter for one item class, and Feed answers each
 * LoadMoreEvent by appending to the same list the adapter shows. show() puts a view on screen 300
 * px tall and drains the looper. click() taps a RecyclerView child and drains again, so every
 * assertion sees the state after posted work.
 */
package com.cyrotor.centalineclub.common.ui.view;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.event.LoadMoreEvent;
import com.cyrotor.centalineclub.common.model.Tree;
import com.cyrotor.centalineclub.common.model.TreeNode;
import com.cyrotor.centalineclub.common.ui.adapter.base.BaseAdapter;
import com.cyrotor.centalineclub.common.ui.adapter.itemview.base.ItemViewClickHelper;
import com.cyrotor.centalineclub.common.ui.adapter.itemview.base.ItemViewMapperPair;
import com.cyrotor.centalineclub.common.ui.adapter.itemview.base.LinearLayoutItemView;
import com.cyrotor.centalineclub.common.ui.adapter.itemview.interfaces.ItemViewProvider;
import com.cyrotor.centalineclub.common.ui.view.itemlist.ItemList;
import com.cyrotor.centalineclub.common.ui.view.itemlist.ItemList_;
import com.cyrotor.centalineclub.common.ui.view.multilevelchecker.CheckableItem;
import com.cyrotor.centalineclub.common.ui.view.multilevelchecker.ExpandableItem;
import com.cyrotor.centalineclub.common.ui.view.multilevelchecker.MultiLevelChecker;
import com.cyrotor.centalineclub.common.ui.view.multilevelchecker.MultiLevelChecker_;
import com.cyrotor.centalineclub.common.ui.view.multilevelpicker.MultiLevelPicker;
import com.cyrotor.centalineclub.common.ui.view.multilevelpicker.MultiLevelPicker_;
import com.cyrotor.centalineclub.common.ui.view.progressdialog.ProgressDialogFactory;
import com.cyrotor.centalineclub.common.ui.view.splitedittext.SplitEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs E7-E9 and E11, and the login code field: the widgets as a caller builds and drives them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {
    private Activity activity;

    /** A caller's row: one text, published as a click on the list's bus. */
    public static class Row extends LinearLayoutItemView<Object> {
        final TextView text;

        /**
         * The 100 px minimum height means the 300 px list lays out only a few rows at once, which
         * the load-more test depends on; afterViews() runs only after the text view has been
         * added.
         */
        public Row(Context context) {
            super(context);
            setMinimumHeight(100);
            addView(text = new TextView(context));
            afterViews();
        }

        @Override
        public void bind(ItemList itemList, Object item, int position) {
            // TreeNode items show their nameTC; anything else goes through String.valueOf, which
            // turns Feed's strings into "row 0", "row 1" and so on.
            text.setText(item instanceof TreeNode ? ((TreeNode) item).nameTC : String.valueOf(item));
        }

        @Override
        public void initializeOnClickPublisher(ItemViewClickHelper helper) {
            // The row itself is the publisher, which is why click() can call performClick directly
            // on the RecyclerView child.
            helper.setOnClickPublisher(this);
        }
    }

    /** A caller's data source: a full page of 10 first, then a short page of 3. */
    public static class Feed {
        final List<String> items = new ArrayList<>();
        final List<Integer> asked = new ArrayList<>();

        @Subscribe
        public void onEvent(LoadMoreEvent event) {
            asked.add(event.fromIndex);
            // fromIndex 0 gets 10 items and any other index gets 3; names use items.size(), so
            // numbering carries on across pages: row 0 to row 9, then row 10 to row 12.
            for (int i = 0; i < (event.fromIndex == 0 ? 10 : 3); i++) items.add("row " + items.size());
        }
    }

    /**
     * Maps items of the given class to Row through a single ItemViewMapperPair; the provider is
     * Row's constructor reference, which takes a Context.
     */
    private static BaseAdapter rows(ItemList list, List<?> items, Class<?> type) {
        ItemViewProvider<Row> provider = Row::new;
        return new BaseAdapter(list.getContext(), list, items, new ItemViewMapperPair() {
            @Override
            public Class getItemClass() {
                return type;
            }

            @Override
            public ItemViewProvider getItemViewProvider() {
                return provider;
            }
        });
    }

    /**
     * addChildren is called only when children are given, so leaves are built as plain nodes.
     */
    private static TreeNode node(String name, Object data, TreeNode... children) {
        TreeNode node = new TreeNode().setNameTC(name).setData(data);
        return children.length == 0 ? node : node.addChildren(children);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void show(View view) {
        // Fixes the height at 300 px so only some rows are laid out, then idles the main looper to
        // run layout.
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * position is a child index in the RecyclerView, which equals the adapter position only while
     * the list is unscrolled.
     */
    private void click(ItemList list, int position) {
        list.getRecyclerView().getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pickerOpensALevelPerPickAndRecordsThePathToTheEnd() {
        Tree tree = new Tree();
        // Two top-level nodes: Kowloon has two children and HK Island has one; getPickedNode
        // exposes the data strings, and setPickedNode is handed one of them.
        tree.addChildren(node("Kowloon", "K", node("Mong Kok", "MK"), node("Yau Ma Tei", "YMT")),
                node("HK Island", "HK", node("Central", "C")));
        List<String> picks = new ArrayList<>();
        MultiLevelPicker picker = MultiLevelPicker_.build(activity, null);
        picker.setTree(tree).setEventListener(new MultiLevelPicker.EventListener() {
            @Override
            public BaseAdapter getAdapter(ItemList itemList, String treeNodesInfo, List<TreeNode> nodes) {
                return rows(itemList, nodes, TreeNode.class);
            }

            @Override
            public void onPick(TreeNode treeNode, boolean isEndNode) {
                picks.add(treeNode.nameTC + (isEndNode ? "!" : ""));
            }
        }).refresh();
        show(picker);
        // Before any pick, only the first level is on screen.
        assertEquals(1, picker.getChildCount());

        // Picking Kowloon, index 0, adds a separator and a second ItemList, which becomes child 2.
        click((ItemList) picker.getChildAt(0), 0);
        assertEquals(3, picker.getChildCount()); // level 1, separator, level 2
        // Yau Ma Tei at index 1 has no children, so onPick marks it as an end node; getPickSteps
        // holds the index picked at each level: [0, 1].
        click((ItemList) picker.getChildAt(2), 1);
        assertEquals(Arrays.asList("Kowloon", "Yau Ma Tei!"), picks);
        assertEquals(Arrays.asList(0, 1), picker.getPickSteps());
        assertEquals("YMT", picker.getPickedNode().data);

        // Another branch replaces the second level; a preset pick reopens its path.
        click((ItemList) picker.getChildAt(0), 1);
        // After HK Island is picked, the second level is replaced and shows its only child.
        assertEquals("Central", ((Row) ((ItemList) picker.getChildAt(2)).getRecyclerView().getChildAt(0)).text.getText().toString());
        // Presetting data "C" and refreshing rebuilds the levels along that node's path, giving
        // steps [1, 0] and three children again.
        picker.setPickedNode("C").refresh(true);
        assertEquals(3, picker.getChildCount());
        assertEquals(Arrays.asList(1, 0), picker.getPickSteps());
        assertEquals("Central", picker.getPickedNode().nameTC);
    }

    @Test
    public void checkerExpandsCheckedGroupsCountsAndCollectsCheckedLeaves() {
        Tree tree = new Tree();
        // Kowloon has null data and two leaves; Islands is a top-level leaf.
        tree.addChildren(node("Kowloon", null, node("Mong Kok", "MK"), node("Yau Ma Tei", "YMT")), node("Islands", "IS"));
        MultiLevelChecker checker = MultiLevelChecker_.build(activity, null);
        // Because YMT is preset as checked, the Kowloon group opens with a count of 1 in its
        // label.
        checker.setTree(tree).setCheckedData(new ArrayList<>(Arrays.asList("YMT"))).refresh(true);
        ExpandableItem group = (ExpandableItem) checker.getChildAt(0);
        assertEquals(View.VISIBLE, group.getNodesLayout().getVisibility());
        assertEquals("Kowloon (1)", text(group, R.id.expandableItem_textTxt));

        CheckableItem mongKok = (CheckableItem) group.getNodesLayout().getChildAt(0);
        // Checking Mong Kok inside the group and Islands outside it raises the group count only to
        // 2; the checked data comes back as MK, YMT, IS, which follows tree order rather than the
        // order of checking.
        mongKok.findViewById(R.id.checkableItem).performClick();
        checker.getChildAt(1).findViewById(R.id.checkableItem).performClick();
        assertEquals("Kowloon (2)", text(group, R.id.expandableItem_textTxt));
        assertTrue(mongKok.findViewById(R.id.checkableItem_checkImg).isSelected());
        assertEquals(Arrays.asList("MK", "YMT", "IS"), checker.getCheckedData());
    }

    @Test
    public void itemListAsksForMoreNearTheEndUntilAShortPageArrives() {
        ItemList list = ItemList_.build(activity, null);
        Feed feed = new Feed();
        EventBus bus = new EventBus();
        bus.register(feed);
        // The adapter reads feed.items directly, so items that Feed appends appear once the list
        // is notified.
        list.setLayoutManager().setAdapter(rows(list, feed.items, String.class)).setEventBus(bus);
        show(list);
        // The first request starts at index 0, and Feed answers it with a full page of 10.
        list.setOnScrollEndlessListener(10).triggerFirstLoadMore(true);
        list.finalizeLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0), feed.asked);

        // Scrolling 500 px down a 300 px list of ten 100 px rows reaches the end and asks from
        // index 10, which returns only 3 items; the next scroll asks for nothing more, so there
        // are two requests and 13 items.
        list.getRecyclerView().scrollBy(0, 500);
        list.finalizeLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        list.getRecyclerView().scrollBy(0, 500);
        assertEquals(Arrays.asList(0, 10), feed.asked);
        assertEquals(13, list.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void loadingDialogShowsItsMessageAndCannotBeCancelled() {
        ProgressDialog dialog = new ProgressDialogFactory(activity).createLoadingRingDialog();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The message is read from the view with id progressDialog_messageTxt under the dialog
        // window's decor view.
        assertEquals("載入中…", text(dialog.getWindow().getDecorView(), R.id.progressDialog_messageTxt));
        // A back press leaves the dialog showing; only dismiss() closes it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void codeFieldTakesMaxLengthCharactersAndReportsCompletion() {
        // The maxLength attribute of 4, passed through the attribute set, caps the code length.
        SplitEditText code = new SplitEditText(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLength, "4").build());
        List<String> heard = new ArrayList<>();
        code.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextInputChanged(String text, int length) {
                heard.add(text + "/" + length);
            }

            @Override
            public void onTextInputCompleted(String text) {
                heard.add("done " + text);
            }
        });
        // "12" reports 12/2; "123456" is cut to 1234, which reports 1234/4 and then completion,
        // and nothing past four characters is ever heard.
        code.setText("12");
        code.setText("123456");
        assertEquals(Arrays.asList("12/2", "1234/4", "done 1234"), heard);
    }
}
