/*
 * Shows a news screen with an image banner on top and a paged news list below, both loaded over
 * HTTP through OkUtil. initView sets up the list, its scroll-based paging and the pull-to-refresh
 * view, then builds the banner and requests banner data, while initData requests the first news
 * page. The scroll listener and queryNew share paging state through pageIndex and isLoading: the
 * listener advances the page and calls queryNew only while no request is out, and queryNew's
 * callback appends the results to newsList. Pull-to-refresh reloads only the banner, and the
 * banner request's finish callback ends the refresh animation.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.BaseActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewAdapter;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHelper;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.NewsViewHolder;
import com.tencent.qcloud.tim.demo.notice.NewsDetailsActivity;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.FindBeen;
import com.tencent.qcloud.tuicore.been.NewsItem;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ColorUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToOtherUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.web.util.ACWeb;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreNewsActivity extends BaseActivity {

    @BindView(R.id.app_back_bar)
    AppBackBar backBar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.m_spring)
    SpringView mSpring;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    //banner数据
    List<FindBeen> bannerEntities = new ArrayList<>();
    /**
     * Page number sent as pageNo; starts at 1 and only ever grows here, since nothing in this
     * class resets it.
     */
    private int pageIndex = 1;
    // True while a page request is out, so scrolling at the bottom asks for the next page once.
    private boolean isLoading;

    /**
     * Rows handed to the adapter built in initView; queryNew only appends to it, so rows build up
     * across pages.
     */
    List<NewsItem> newsList = new ArrayList<>();
    private EasyRecyclerViewAdapter<NewsViewHolder, NewsItem> adapter;

    /**
     * Kept as a field so the scroll listener can ask it for the last visible position.
     */
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void initView() {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        backBar.setIvStart(R.drawable.ic_arrow_back_black);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the vertical scroll delta; a negative value means the user scrolled back
                // toward the top, so only downward or zero scrolls reach the paging check.
                boolean isSlidingUpward = dy < 0;
                //是否向上滑动
                if (isSlidingUpward) {
                    return;
                }
                //当前最后一个可见item的下标
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                // Loads the next page once the last row is visible. With 5 rows loaded, last
                // visible index 4 gives 4 + 1 == 5, so pageIndex goes from 1 to 2 and page 2 is
                // requested. The isLoading flag keeps repeated scroll events from sending the same
                // request again. A last visible index of 0 never triggers a load.
                if (!isLoading && lastVisibleItemPosition != 0 && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    pageIndex += 1;
                    queryNew();
                }
            }
        });

        // The adapter is created over newsList, and item clicks are attached separately through
        // EasyRecyclerViewHelper rather than inside the adapter.
        adapter = new EasyRecyclerViewAdapter<NewsViewHolder, NewsItem>(newsList) {
        };
        EasyRecyclerViewHelper.bindItemClickListener(recyclerView, new EasyRecyclerViewAdapter.OnItemClickListener<NewsViewHolder, NewsItem>() {
            @Override
            public void click(NewsViewHolder vh, int position, NewsItem item) {
                NewsDetailsActivity.start(MoreNewsActivity.this, item);
            }
        });
        recyclerView.setAdapter(adapter);
        initSpring();

        // initBanner runs before refresh, so the banner's adapter and click handling are in place
        // when getBanner's response calls setDatas.
        initBanner();
        refresh();
    }

    @Override
    public void initData() {
        queryNew();
    }


    /**
     * 获取banner
     */
    public void getBanner() {
        // Asks for the first 10 banner records in descending order; on success the returned list
        // replaces bannerEntities and is handed to the banner.
        String url = ApiConstant.getApi() + ApiConstant.FIND_NEW_BANNER;
        Map<String, String> params = new HashMap<>();
        params.put("column", "sort ");
        params.put("pageNo", "1");
        params.put("pageSize", "10");
        params.put("order", "desc");
        params.put("config", "10");
        params.put("isShow", "1");
        OkUtil.getRequest(url, "列表", params, new JsonCallback<ResponseBean<CustomListBeen<FindBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<FindBeen>>> response) {
                try {
                    // A null body, data or record list throws here and is only printed, leaving
                    // the banner showing what it had.
                    bannerEntities = response.body().getData().getRecords();
                    banner.setDatas(bannerEntities);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<FindBeen>>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                try {
                    // Runs after the request ends either way, closing any progress dialog and
                    // ending the pull-to-refresh animation; an exception from either call is only
                    // printed.
                    ProgressUtil.closeProgress();
                    mSpring.onFinishFreshAndLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Refreshing reloads only the banner; the news list keeps its rows and its current page
        // number.
        getBanner();
    }


    /**
     * 初始化SpringView
     */
    private void initSpring() {
        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadmore() {

            }
        });
        // onLoadmore is empty and the footer is off; further pages come from the scroll listener
        // in initView instead.
        mSpring.setEnableFooter(false);
    }

    private void initBanner() {
        // A fresh empty list backs the banner adapter until getBanner supplies real records
        // through setDatas.
        bannerEntities = new ArrayList<>();
        banner.setAdapter(new BannerImageAdapter<FindBeen>(bannerEntities) {
            @Override
            public void onBindView(BannerImageHolder holder, FindBeen data, int position, int size) {
                LogUtil.e("ac-->banner-->加载图片：" + data);
                GlideUtil.showCirAngleImage(data.getImage(), R.drawable.new_ic_find_banner, holder.imageView);
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this));

        banner.setOnBannerListener(new OnBannerListener<FindBeen>() {
            @Override
            public void OnBannerClick(FindBeen data, int position) {
                LogUtil.e("ac-->banner-->:" + data.getType() + "--" + data.getParam());


                // The record's type string picks the click action. An empty or null type, an
                // unknown type, and types 0, 3 and 5 all do nothing. Types 1, 2 and 4 also need a
                // non-empty param, otherwise the click is ignored.
                if (!StringUtils.isEmptyOrNull(data.getType())) {
                    switch (data.getType()) {
                        case "0":
                            break;
                        case "1":
                            if (!StringUtils.isEmptyOrNull(data.getParam())) {
                                // Type 1 opens param in ACWeb, passing the theme color twice: as a
                                // color resource id under status_bg_color, and converted by
                                // ColorUtil under title_bg.
                                Bundle bundle = new Bundle();
                                bundle.putInt("status_bg_color", R.color.theme_color);
                                bundle.putString("title_bg", ColorUtil.changeColor(MoreNewsActivity.this, R.color.theme_color));
                                ACWeb.showWeb(MoreNewsActivity.this, data.getParam(), bundle);
                            }
                            break;
                        case "2":
                            if (!StringUtils.isEmptyOrNull(data.getParam())) {
                                // Type 2 hands param to ToOtherUtil.openWeb instead of the in-app
                                // ACWeb view.
                                ToOtherUtil.openWeb(MoreNewsActivity.this, data.getParam());
                            }
                            break;
                        case "3":

                            break;
                        case "4":
                            if (!StringUtils.isEmptyOrNull(data.getParam())) {
                                // Type 4 treats param as an encoded target: StringUtils derives
                                // both the activity name and its extras from it, and TUICore
                                // starts that activity by name.
                                String activityName = StringUtils.getBokeActivityName(data.getParam());
                                Bundle bokeParams = StringUtils.getBundleBokeParams(data.getParam());
                                LogUtil.e("ac-->banner-->activityName:" + activityName);
                                TUICore.startActivity(activityName, bokeParams);
                            }
                            break;
                        case "5":
                            break;
                    }

                }

            }
        });
        banner.addBannerLifecycleObserver(this);
    }

    private void queryNew() {
        // Set before the request goes out so the scroll listener cannot start a second one;
        // onFinish clears it.
        isLoading = true;
        String findNewUrl = ApiConstant.getApi() + ApiConstant.CHAT_NEW_LIST;
        Map<String, String> params = new HashMap<>();
        params.put("column", "createTime   ");
        params.put("pageNo", String.valueOf(pageIndex));
        // Five items per page, newest createTime first, for the page number held in pageIndex.
        params.put("pageSize", "5");
        params.put("order", "desc");
        OkUtil.getRequest(findNewUrl, "version", params, new JsonCallback<ResponseBean<CustomListBeen<NewsItem>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<NewsItem>>> response) {
                try {
                    List<NewsItem> news = response.body().getData().getRecords();
                    // An empty or null page adds no rows and sends no adapter notification.
                    if (news != null && news.size() > 0) {
                        int oldSize = newsList.size();
                        for (NewsItem item : news) {
                            newsList.add(item);
                        }
                        // When rows were already shown, the whole list is redrawn. For the first
                        // page, say 5 records into an empty list, only positions 0 to 4 are
                        // reported as inserted.
                        if (oldSize > 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemRangeInserted(oldSize, news.size());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<NewsItem>>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Cleared after success or error alike, so the next scroll to the bottom can ask
                // for the following page.
                isLoading = false;
            }
        });
    }

    /**
     * Starts this screen with no extras; all of its data is fetched after it opens.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MoreNewsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_more_news;
    }

}
