/*
 * Shows one privilege article passed in as a Parcelable: its title, its HTML body rendered into
 * both a description view and a full-body view, and golden and silver badges driven by extended
 * properties. onViewCreated binds the views and keeps the unbinder, reads the article from the
 * arguments, then fills the views. onDestroyView unbinds so the view fields are cleared.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.common.Constants;
import com.cyrotor.centalineclub.model.Article;
import com.cyrotor.centalineclub.model.KeyValueObj;

public class PrivilegesDetailsFragment extends BaseFragment
{
    private static String BUNDLE_ARTICLE = "BUNDLE_ARTICLE";
    @BindView(R.id.tv_article_title)
    TextView tvTitle;
    @BindView(R.id.tv_article_desc)
    TextView tvDesc;
    @BindView(R.id.bn_more)
    TextView bnMore;
    @BindView(R.id.tv_golden_badge)
    TextView tvGoldenBadge;
    @BindView(R.id.tv_silver_badge)
    TextView tvSilverBadge;
    @BindView(R.id.tv_full_body)
    TextView tvFullBody;

    Article article;

    private Unbinder unbinder;

    /**
     * The article is stored as a Parcelable so it is restored with the fragment's arguments.
     */
    public static PrivilegesDetailsFragment newInstance(Article article)
    {
        PrivilegesDetailsFragment fragment = new PrivilegesDetailsFragment();
        Bundle                     bundle   = new Bundle();
        bundle.putParcelable(BUNDLE_ARTICLE, article);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.view_privileges_details, null, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The unbinder is kept so that onDestroyView can release the view references.
        unbinder = ButterKnife.bind(this, view);
        // fetchData must run first, because initView dereferences the article it loads.
        fetchData();
        initView();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The null check and reset make a repeat call harmless instead of hitting the binder's
        // "already cleared" exception.
        if (unbinder != null)
        {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void fetchData()
    {

        if (getArguments() != null)
        {
            article = getArguments().getParcelable(BUNDLE_ARTICLE);
        }
    }

    private void initView()
    {
        tvTitle.setText(article.getSubject());
        tvDesc.setText(Html.fromHtml(article.getBody()));
        tvFullBody.setText(Html.fromHtml(article.getBody()));
        // A badge changes only when its key is present, so a missing key leaves the layout's
        // default visibility. Only the exact value "1" shows the badge; any other value hides it.
        // If a key appears twice, the last one decides.
        for (KeyValueObj obj : article.getExtendProperties())
        {
            if (obj.getKey()
                   .equals(Constants.P_GOLDEN_CARD))
            {
                boolean isGolden = obj.getValue()
                                      .equals("1");
                tvGoldenBadge.setVisibility(isGolden ? View.VISIBLE : View.GONE);
            }
            else
                if (obj.getKey()
                       .equals(Constants.P_SILVER_CARD))
                {
                    boolean isSilver = obj.getValue()
                                          .equals("1");
                    tvSilverBadge.setVisibility(isSilver ? View.VISIBLE : View.GONE);
                }
        }
    }
}
