/*
 * Builds a discovery screen with an image carousel, a one-line notice strip, a news list and four
 * menu entries that open other screens. onInit wires the pull-to-refresh view, the click handlers
 * and the banner adapter, then starts the network requests. refresh() re-requests the banner and
 * news lists; it runs on pull-down and whenever the fragment is shown again after being hidden.
 * Each request updates its views from its own callback, and only the banner request's onFinish
 * stops the pull-to-refresh animation. The @BindView fields are filled by
 * NewFindFragment_ViewBinding, and every method here reads them.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.DynamicAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.MoreNewsActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.VideoListActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.WelfareCenterActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewAdapter;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHelper;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoldStoreActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.NoticeDialog;
import com.tencent.qcloud.tim.demo.notice.NewsDetailsActivity;
import com.tencent.qcloud.tuicore.base.BaseAcFragment;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.FindBeen;
import com.tencent.qcloud.tuicore.been.NewsItem;
import com.tencent.qcloud.tuicore.been.NoticeBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ColorUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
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

public class NewFindFragment extends BaseAcFragment {


    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * initBanner hands a fresh empty list to the adapter. getBanner then points this field at the
     * server's records and passes them to banner.setDatas, so after the first load the field no
     * longer refers to the list the adapter started with.
     */
    List<FindBeen> bannerEntities = new ArrayList<>();
    @BindView(R.id.m_spring)
    SpringView mSpring;
    @BindView(R.id.ll_menu1)
    LinearLayout llMenu1;
    @BindView(R.id.ll_menu2)
    LinearLayout llMenu2;
    @BindView(R.id.ll_menu3)
    LinearLayout llMenu3;
    @BindView(R.id.ll_menu4)
    LinearLayout llMenu4;
    @BindView(R.id.ll_warn)
    LinearLayout ll_warn;
    @BindView(R.id.tv_warn_content)
    TextView tv_warn_content;
    @BindView(R.id.warnCloseView)
    View warnCloseView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_more)
    View tvMore;

    /**
     * Becoming visible again re-fetches the banner and news so they are current; hiding does
     * nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("ac-->my-->onHiddenChanged:" + hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_find_new;
    }

    /**
     * Order matters: initBanner installs the banner adapter before refresh calls getBanner, whose
     * banner.setDatas feeds that adapter. The notice strip is queried only here, so
     * pull-to-refresh and re-showing never update it.
     */
    @Override
    protected void onInit() {
        initSpring();
        initView();
        initBanner();
        queryNotify();
        queryNew();
        refresh();
    }

    private void initView() {
        tvMore.setOnClickListener(view -> MoreNewsActivity.start(getActivity()));
        // Nested scrolling is turned off so the list moves with its scrolling parent instead of
        // scrolling on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        llMenu1.setOnClickListener(view -> startActivity(DynamicAcActivity.class));
        llMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoldStoreActivity.start(getActivity());
            }
        });
        llMenu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VideoListActivity receives the current user's username, a fixed "from" marker
                // and a fixed title string.
                Bundle bundle = new Bundle();
                bundle.putString("username", UserInfo.getInstance().getUsername());
                bundle.putString("from", "from_user_video_my");
                bundle.putString("title", "我的视频");
                startActivity(VideoListActivity.class, bundle);
            }
        });
        llMenu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WelfareCenterActivity.start(view.getContext());
            }
        });
    }

    /**
     * Both requests run at once. The refresh gesture ends when the banner call finishes, even if
     * the news call is still pending.
     */
    private void refresh() {
        getBanner();
        queryNew();
    }

    /**
     * Requests page 1 with up to 10 banner records in descending order, plus fixed config and
     * isShow parameters.
     */
    public void getBanner() {
        String url = ApiConstant.getApi() + ApiConstant.FIND_NEW_BANNER;
        Map<String, String> map = new HashMap<>();
        map.put("column", "sort ");
        map.put("pageNo", "1");
        map.put("pageSize", "10");
        map.put("order", "desc");
        map.put("config", "10");
        map.put("isShow", "1");
        OkUtil.getRequest(url, "列表", map, new JsonCallback<ResponseBean<CustomListBeen<FindBeen>>>() {

            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<FindBeen>>> response) {
                try {
                    // A null anywhere in body, data or records throws inside this try. The
                    // exception is only printed, and the carousel keeps whatever it showed before.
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

            // onFinish runs after either success or error, so the progress indicator closes and
            // the spring view stops in both cases. A failure in these calls is only printed.
            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                    mSpring.onFinishFreshAndLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initSpring() {
        // The footer is disabled, so onLoadmore is never needed and stays empty. Only a downward
        // pull triggers refresh.
        mSpring.setType(SpringView.Type.FOLLOW);
        //竖直方向下拉刷新
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadmore() {
            }
        });
        mSpring.setEnableFooter(false);
    }

    /**
     * Asks for a single notice (page 1, size 1) of type 4 for the current username.
     */
    private void queryNotify() {
        String url = ApiConstant.getApi() + ApiConstant.CHAT_NOTICE_LIST;
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "1");
        map.put("pageSize", "1");
        map.put("userId", UserInfo.getInstance().getUsername());
        map.put("type", "4");
        OkUtil.getRequest(url, "version", map, new JsonCallback<ResponseBean<CustomListBeen<NoticeBeen>>>() {

            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<NoticeBeen>>> response) {
                try {
                    List<NoticeBeen> dataNoticeList = response.body().getData().getRecords();
                    // A null or empty list leaves the strip unchanged. When a notice exists, only
                    // the first record is shown and used.
                    if (dataNoticeList != null && dataNoticeList.size() > 0) {
                        // The close view hides the strip for the life of this view, because
                        // nothing reshows it after onInit.
                        warnCloseView.setOnClickListener(view -> ll_warn.setVisibility(View.GONE));
                        ll_warn.setVisibility(View.VISIBLE);
                        // Selected and focusable state let a marquee-ellipsized TextView scroll
                        // its text.
                        tv_warn_content.setSelected(true);
                        tv_warn_content.setFocusable(true);
                        tv_warn_content.setFocusableInTouchMode(true);
                        tv_warn_content.setText(dataNoticeList.get(0).getTitle());
                        // Tapping the strip opens a NoticeDialog for the same first record shown
                        // in the text.
                        ll_warn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new NoticeDialog(getActivity(), dataNoticeList.get(0)).show();
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<NoticeBeen>>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Requests page 1 with up to 10 news items ordered descending by createTime.
     */
    private void queryNew() {
        String url = ApiConstant.getApi() + ApiConstant.CHAT_NEW_LIST;
        Map<String, String> map = new HashMap<>();
        map.put("column", "createTime   ");
        map.put("pageNo", "1");
        map.put("pageSize", "10");
        map.put("order", "desc");
        OkUtil.getRequest(url, "version", map, new JsonCallback<ResponseBean<CustomListBeen<NewsItem>>>() {

            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<NewsItem>>> response) {
                try {
                    List<NewsItem> news = response.body().getData().getRecords();
                    // A new adapter replaces the old one on each non-empty result. A null or empty
                    // result keeps the previous list on screen.
                    if (news != null && news.size() > 0) {
                        // The click listener is bound to the RecyclerView before the adapter is
                        // set. A tap opens NewsDetailsActivity with that row's NewsItem.
                        EasyRecyclerViewHelper.bindItemClickListener(recyclerView,
                                (EasyRecyclerViewAdapter.OnItemClickListener<NewsViewHolder, NewsItem>) (holder, position, item) -> {
                            NewsDetailsActivity.start(getActivity(), item);
                        });
                        // This is an anonymous adapter subclass with no overrides. Its type
                        // arguments name NewsViewHolder as the row type for the list of items.
                        recyclerView.setAdapter(new EasyRecyclerViewAdapter<NewsViewHolder, NewsItem>(news) {

                        });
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
            }
        });
    }


    private void initBanner() {
        bannerEntities = new ArrayList<>();
        //需要注意banner图片的比例，设置不正确可能会出现图片拉伸变形
        banner.setAdapter(new BannerImageAdapter<FindBeen>(bannerEntities) {
            @Override
            public void onBindView(BannerImageHolder holder, FindBeen data, int position, int size) {
                //图片加载自己实现
                LogUtil.e("ac-->banner-->加载图片：" + data);
                // Each slide loads its record's image URL into the holder's ImageView using the
                // new_ic_find_banner drawable resource.
                GlideUtil.showCirAngleImage(data.getImage(), R.drawable.new_ic_find_banner, holder.imageView);
            }
        }).addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(getContext()));
        banner.setOnBannerListener(new OnBannerListener<FindBeen>() {
            @Override
            public void OnBannerClick(FindBeen data, int position) {
                LogUtil.e("ac-->banner-->:" + data.getType() + "--" + data.getParam());

                // A slide opens a web page only when its param is non-empty, and param is used as
                // the address. The type is only logged.
                if (!StringUtils.isEmptyOrNull(data.getParam())) {
                    Bundle bundle = new Bundle();
                    // The web screen receives the theme color resource id for the status bar, plus
                    // the same color converted by ColorUtil for the title background.
                    bundle.putInt("status_bg_color", R.color.theme_color);
                    bundle.putString("title_bg", ColorUtil.changeColor(getContext(), R.color.theme_color));
                    ACWeb.showWeb(getActivity(), data.getParam(), bundle);
                }
            }
        });
        banner.addBannerLifecycleObserver(this);//添加生命周期观察者

    }

}
