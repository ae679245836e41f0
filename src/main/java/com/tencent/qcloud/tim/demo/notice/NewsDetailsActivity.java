/*
 * Shows one news article. start keeps the item's id in a static field and opens the screen, and
 * initData then requests that article by id and fills the title, date and HTML body. Images in the
 * body are loaded by HtmlImageGetter against the content view. Because the id is static and
 * shared, the screen loads whichever item start was last called with.
 */
package com.tencent.qcloud.tim.demo.notice;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.BaseActivity;
import com.tencent.qcloud.tuicore.been.NewsItem;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.view.textview.HtmlImageGetter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class NewsDetailsActivity extends BaseActivity{
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.content)
    TextView mContent;


    public static void start(Context context, NewsItem item) {
        // Only the id travels to the new screen, through this static field rather than an intent
        // extra.
        currentId=item.getId();
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        context.startActivity(intent);
    }


    static String currentId;



    @Override
    public void initView() {
        // The back icon behaves the same as the system back action.
        mBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initData() {
        queryNews();
    }

    private void queryNews() {
        String url =  ApiConstant.getApi()+"web/articleManager/queryById";
        Map<String, String> map = new HashMap<>();
        // currentId is a String, so a null id is sent as the text "null".
        map.put("id", String.valueOf(currentId));
        OkUtil.getRequest(url, "version", map, new JsonCallback<ResponseBean<NewsItem>>() {
            Html.ImageGetter imageGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    InputStream is = getDrawableInputStream(source);
                    Drawable d = null;
                    if (is!=null){
                        d = Drawable.createFromStream(is,null);
                        d.setBounds(0,0,700,300);
                    }
                    return d;
                }
            };

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ResponseBean<NewsItem>> response) {
                try {
                    // An exception while reading the body or filling the views is caught and
                    // printed below, which leaves the views as they were.
                    NewsItem articleItem = response.body().getData();
                    mTitle.setText(articleItem.getTitle());
                    mDate.setText(articleItem.getUpdateTime());
                    // This is the same view that is bound to mContent.
                    TextView content = findViewById(R.id.content);
//                    网络图片由 HtmlImageGetter 自行获取
                    content.setText(Html.fromHtml(articleItem.getContent(), new HtmlImageGetter(NewsDetailsActivity.this, content),null));


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private InputStream getDrawableInputStream(String source) {
                try {
                    URL url = new URL(source);
                    return url.openStream();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ResponseBean<NewsItem>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            Drawable drawable=null;

            @Override
            public Drawable getDrawable(String source) {

                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());

                return null;
            }
        };

    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_news_details;
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }
}
