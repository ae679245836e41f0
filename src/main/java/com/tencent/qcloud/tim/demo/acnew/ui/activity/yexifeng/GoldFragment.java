/*
 * Shows one tab of the gold store as a two-column grid of goods, keeping virtual or physical items
 * according to the index passed to newInstance. It requests no data itself: it observes the
 * KEY_RESULT goods list on the hosting GoldStoreActivity's view model, filters each reply by its
 * index and appends the matches to mList. Tapping a cell opens GoodsDetailActivity for that item.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.qcloud.tim.demo.Constant;
import com.tencent.qcloud.tim.demo.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GoldFragment extends BaseFragment {
    private static final String KEY_BUNDLE_INDEX = "KEY_BUNDLE_INDEX";
    /**
     * 0 keeps virtual goods and 1 keeps physical ones; filterResult keeps nothing for any other
     * value.
     */
    private int mIndex;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private List<Goods> mList = new ArrayList<>();
    private EasyRecyclerViewAdapter<GoldStoreViewHolder, Goods> mAdapter;

    public static GoldFragment newInstance(int index) {
        GoldFragment fragment = new GoldFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_BUNDLE_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getInstanceBundle(Bundle bundle) {
        super.getInstanceBundle(bundle);
        // Reads the value newInstance stored under KEY_BUNDLE_INDEX.
        mIndex = bundle.getInt(KEY_BUNDLE_INDEX);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_gold;
    }

    @Override
    public void initView(View rootView) {
        getViewModel().observer(Constant.KEY_RESULT, ShopGoodsList.class, this, list -> {
            int oldSize = mList.size();
            Collection<? extends Goods> filtered = filterResult(list.getRecords());
            mList.addAll(filtered);
            int size = filtered.size();
            // Only the new range is announced, e.g. 4 rows held and 2 matches give an insert of 2
            // at position 4; a reply with no matches inserts 0 rows.
            mRecyclerView.getAdapter().notifyItemRangeInserted(oldSize, size);
        });

        EasyRecyclerViewHelper.bindItemClickListener(mRecyclerView,
                (EasyRecyclerViewAdapter.OnItemClickListener<GoldStoreViewHolder, Goods>) (viewHolder, position, item) -> GoodsDetailActivity.start(getContext(), item));

        mAdapter = new EasyRecyclerViewAdapter<GoldStoreViewHolder, Goods>(mList) {
        };
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        IItemDecoration itemDecoration = new IItemDecoration(0,
                getResources().getDimensionPixelSize(R.dimen.dp_8),
                getResources().getDimensionPixelSize(R.dimen.dp_8),
                getResources().getDimensionPixelSize(R.dimen.dp_16)
        );
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Builds a new list in reply order; e.g. for records virtual A, physical B, virtual C, index 0
     * yields A and C and index 1 yields B.
     */
    private Collection<? extends Goods> filterResult(List<Goods> records) {
        List<Goods> newRecords = new ArrayList<>();
        for (Goods goods : records) {
            if (mIndex == 0) {
                if (goods.isVirtualType()) {
                    newRecords.add(goods);
                }
            } else if (mIndex == 1) {
                if (goods.isPhysicalType()) {
                    newRecords.add(goods);
                }
            }
        }
        return newRecords;
    }

    private GoldStoreViewModel getViewModel() {
        // The fragment must be attached to a GoldStoreActivity: any other host fails the cast, and
        // before attachment getActivity() returns null.
        return ((GoldStoreActivity) getActivity()).getViewModel();
    }

    public void clear() {
        mList.clear();
    }
}
