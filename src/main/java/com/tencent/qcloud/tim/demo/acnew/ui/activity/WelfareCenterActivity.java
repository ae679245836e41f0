/*
 * Builds the screen in initView and then wires it to the view model in initData. Each answer
 * arrives through an observer keyed by a Constant key and updates the balance, the sign strip, the
 * task list or a dialog. refresh() asks for the sign state and the balance again. It runs once at
 * start and again after a successful sign-in or an auth award, so the screen shows the new totals.
 * Both the sign button and the first task row call requestSign; the second task row calls
 * getAuthAward.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.Constant;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.Balance;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.CenterToolBarActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.DaysTaskResp;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerMultiViewAdapter;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewAdapter;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHelper;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.EasyRecyclerViewHolder;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoldDetailActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoldStoreActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoldTask;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.GoldTaskViewHolder;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.SignAward;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.SignInNormalViewHolder;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.SignInSpecialViewHolder;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.SignResult;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.SigninSuccessDialog;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng.WelfareCenterViewModel;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.been.AppConfigBeen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 福利中心: gold balance, the consecutive-sign strip with its sign button, the daily tasks, and
 * links to the gold ledger and the gold store.
 */
public class WelfareCenterActivity extends CenterToolBarActivity<WelfareCenterViewModel> {
    private TextView mGoldBalanceView;
    private TextView mTvSign;
    private EasyRecyclerMultiViewAdapter mSignAdapter;
    private EasyRecyclerViewAdapter<GoldTaskViewHolder, GoldTask> mTaskAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WelfareCenterActivity.class));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_welfare_center;
    }

    @Override
    public int getStatusColor() {
        return R.color.color7;
    }

    @Override
    public void initView() {
        setTitle("福利中心");
        setEndTitle(R.string.gold_detail);
        setEndOnClickListener(v -> GoldDetailActivity.start(this));
        mGoldBalanceView = findViewById(R.id.gold_balance_view);
        mTvSign = findViewById(R.id.tv_sign);
        mTvSign.setOnClickListener(v -> mViewModel.requestSign());
        findViewById(R.id.tv_gold_store).setOnClickListener(v -> GoldStoreActivity.start(this));

        RecyclerView signList = findViewById(R.id.sign_list);
        // Seven columns per row, so a strip longer than seven days wraps onto a second row.
        signList.setLayoutManager(new GridLayoutManager(this, 7));
        // The last day of the strip is the big-prize day.
        mSignAdapter = new EasyRecyclerMultiViewAdapter(new ArrayList<SignAward>(), new EasyRecyclerMultiViewAdapter.AdapterMultiBinder<SignAward>() {
            @Override
            public Class<? extends EasyRecyclerViewHolder> getViewHolder(int viewType) {
                return viewType == 1 ? SignInSpecialViewHolder.class : SignInNormalViewHolder.class;
            }

            @Override
            public int getViewType(int position, SignAward data) {
                // With seven awards, position 6 gets type 1 and is drawn by
                // SignInSpecialViewHolder, while positions 0 to 5 get type 0.
                return position == mSignAdapter.getItemCount() - 1 ? 1 : 0;
            }
        });
        signList.setAdapter(mSignAdapter);

        RecyclerView taskList = findViewById(R.id.task_list);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        EasyRecyclerViewHelper.bindItemClickListener(taskList,
                (EasyRecyclerViewAdapter.OnItemClickListener<GoldTaskViewHolder, GoldTask>) (holder, position, task) -> onTaskClick(position, task));
        mTaskAdapter = new EasyRecyclerViewAdapter<GoldTaskViewHolder, GoldTask>() {
            @Override
            public void onBindViewHolder(GoldTaskViewHolder holder, int position) {
                // Enables the row's action only while its task is not done.
                holder.setActionEnable(!getData(position).isDone());
            }
        };
        taskList.setAdapter(mTaskAdapter);
    }

    @Override
    public void initData() {
        mViewModel.observer(Constant.KEY_ASSETS_USER, Map.class, this, map -> {
            // Only the entry under key "2" is read. If it is missing, or it has no asset user, the
            // previous balance text stays.
            Balance balance = (Balance) map.get("2");
            if (balance != null && balance.getAssetUser() != null) {
                // The cast to int drops any fractional part before display.
                mGoldBalanceView.setText(String.valueOf((int) balance.getAssetUser().getMoney()));
            }
        });
        mViewModel.observer(Constant.KEY_RESULT, DaysTaskResp.class, this, this::showDaysTask);
        mViewModel.observer(Constant.KEY_GOLD_SIGN_IN_SUCCESS, List.class, this, results -> {
            int gold = 0;
            // Adds up the change of every result, counting a null change as 0. For example,
            // changes of 5, null and 10 show as 15.
            for (Object result : results) {
                Integer change = ((SignResult) result).getChangeMoney();
                gold += change == null ? 0 : change;
            }
            SigninSuccessDialog dialog = new SigninSuccessDialog(this);
            dialog.setGold(String.valueOf(gold));
            dialog.show();
            // Reloads the sign strip and the balance so they include the sign-in just made.
            refresh();
        });
        mViewModel.observer(Constant.KEY_REAL_AUTH_AWARAD, String.class, this, message -> {
            toast(message);
            refresh();
        });
        registerError(Constant.KEY_ERROR);
        // Runs after every observer above is registered.
        refresh();
    }

    private void refresh() {
        // Requests both the sign state and the balance again. The answers come back through the
        // observers set up in initData.
        mViewModel.requestDailySignIn();
        mViewModel.queryAssetUser();
    }

    /**
     * The strip marks as many days as the current streak holds; the tasks are built from the same
     * answer.
     */
    private void showDaysTask(DaysTaskResp resp) {
        List<SignAward> awards = resp.getSignAwardList();
        for (int i = 0; i < awards.size(); i++) {
            // With a streak of 3 and seven awards, days 0 to 2 are marked signed and days 3 to 6
            // are not. A streak longer than the strip marks every day.
            awards.get(i).setSignin(i < resp.getContinuitySignNum());
        }
        mSignAdapter.setDatas(awards);
        mTvSign.setEnabled(!resp.getIsSign());
        mTvSign.setText(resp.getIsSign() ? "今日已签到" : "签到");

        AppConfigBeen config = AppConfigData.getConfig();
        // Falls back to "0" when there is no config or the config has no award value.
        String authAward = config == null || config.getREAL_AUTH_AWARD() == null ? "0" : config.getREAL_AUTH_AWARD();
        // Only the exact value "1" counts as authenticated.
        boolean authDone = "1".equals(resp.getIsRealAuth());
        List<GoldTask> tasks = new ArrayList<>();
        // The order matters here: onTaskClick treats position 0 as the sign task and any other
        // position as the auth task.
        tasks.add(new GoldTask("每日签到", "连续签到" + awards.size() + "天可得大礼", resp.getIsSign() ? "已签到" : "去签到",
                resp.getSignAward(), resp.getIsSign()));
        tasks.add(new GoldTask("实名认证", "完成实名认证后领取奖励", authDone ? "已领取" : "领取", authAward, authDone));
        mTaskAdapter.setDatas(tasks);
    }

    private void onTaskClick(int position, GoldTask task) {
        // Clicks on a finished task do nothing.
        if (task.isDone()) {
            return;
        }
        if (position == 0) {
            mViewModel.requestSign();
        } else {
            mViewModel.getAuthAward();
        }
    }
}
