/*
 * Drives a task-hall screen: it loads a paged list of tasks from the server and redraws it
 * whenever the sort, the category or the page changes. A three-entry sort bar (a GridView), a
 * category panel (a two-column RecyclerView laid over the list) and pull-to-refresh or load-more
 * all write into the shared fields page, taskOrderBy and ids, and then call getData, which fetches
 * with those three values. The category panel is filled by loadData from a separate POST request.
 * onResume and setUserVisibleHint both reset these filters and collapse the panel, so the screen
 * starts from the default query each time it comes back into view.
 */
package com.velriria.bishang.ui.mainFragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velriria.bishang.Fenleidapter;
import com.velriria.bishang.FenleisBean;
import com.velriria.bishang.Logger;
import com.velriria.bishang.R;
import com.velriria.bishang.adapter.CommonRecyclerAdapter;
import com.velriria.bishang.bean.LvBean;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.bean.TaskCategaryBean;
import com.velriria.bishang.gson.factory.GsonFactory;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;
import com.velriria.bishang.ui.search.SearchActivity;
import com.velriria.bishang.url.Config;
import com.velriria.bishang.url.OKhttptils;
import com.velriria.bishang.view.GridItemDecoration;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.bean.PagerInfo;
import org.mj.zippo.common.BaseViewPagerAdapter;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.rxlife.RxFragment;
import com.blankj.utilcode.util.SpanUtils;

/**
 * Extends RxFragment so that requests can be tied to lifecycle events through bindUntilEvent.
 * Views are bound by ButterKnife in onCreateView and released in onDestroyView.
 */
public class HallFragment extends RxFragment {
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.searcheIv)
    ImageView searcheIv;
    private Unbinder unbinder;
    @BindView(R.id.multiple_status_view1)
    MultipleStatusView multiple_status_view;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mRefresh;
    private CommonRecyclerAdapter recyclerAdapter;
    /**
     * Backs the sort bar through menuAdapter. An entry whose col is "1" is drawn as selected, and
     * menuupdate rebuilds the list with all three entries at "0".
     */
    private List<FenleisBean> menu = new ArrayList<>();
    /**
     * Backs recyclerAdapter directly. getData clears it for page 1 and appends to it for later
     * pages, so notifyDataSetChanged must follow every change.
     */
    private List<TaskBean> tasks = new ArrayList<>();
    /**
     * 1-based page index sent with every tasks request. Load-more increments it; a new sort, a new
     * category, a refresh or a reset sets it back to 1.
     */
    int page = 1;
    /**
     * Sort code sent to the server. "0" is the reset value and matches none of the sort-bar ids
     * "3", "1" or "2", so after a reset no sort entry is highlighted.
     */
    String taskOrderBy = "0";
    /**
     * True while the category panel (mRecycler1 inside mRecycler2) is shown. onViewClicked flips
     * it, and picking a sort or a category sets it back to false.
     */
    boolean isopen = false;
    boolean ismore = false;

    @BindView(R.id.no)
    ImageView no;
    private PagerInfo[] pagerInfo;

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static HallFragment newInstance() {
        HallFragment fragment = new HallFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the category under the key "bean" in the arguments. Nothing in this class reads that
     * key back.
     */
    public static Fragment newInstance(TaskCategaryBean bean) {
        HallFragment fragment = new HallFragment();
        Bundle args = new Bundle();
        args.putParcelable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.mRecycler1)
    RecyclerView mRecycler1;
    @BindView(R.id.mRecycler2)
    LinearLayout mRecycler2;
    @BindView(R.id.mList)
    LinearLayout mList;
    @BindView(R.id.mAll)
    TextView mAll;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hall, container, false);
        // The ButterKnife-bound fields, titlebar and grid among them, are only usable after this
        // bind call, so it has to run before any setup below.
        unbinder = ButterKnife.bind(this, view);
        mRecycler2 = view.findViewById(R.id.mRecycler2);
        multiple_status_view = view.findViewById(R.id.multiple_status_view1);
        mRecycler = view.findViewById(R.id.mRecycler);
        mRefresh = view.findViewById(R.id.mRefresh);
        titlebar.getCenterSearchEditText().setHint("搜索任务");
        titlebar.getCenterSearchEditText().setHintTextColor(getResources().getColor(R.color.white));
        // Tapping the search field opens SearchActivity instead of taking text input here. The
        // right image button opens the same screen.
        titlebar.getCenterSearchEditText().setOnClickListener(v -> SearchActivity.open());
        titlebar.getLeftImageButton().setOnClickListener(v -> MessageListActivity.open());
        titlebar.getRightImageButton().setOnClickListener(v -> SearchActivity.open());
        // The fragment instance can outlive its view, so the shared lists may still hold the
        // previous view's data. They are emptied before the adapters are attached to them.
        tasks.clear();
        menu.clear();
        // Order matters: setMenuGrid creates menuAdapter before it calls menuupdate, and
        // setRecycle creates recyclerAdapter, which getData's response callback uses.
        // setBottomRecycler creates myAdapter, which loadData's callback in onViewCreated needs.
        setMenuGrid();
        setRecycle();
        setRefresh();
        getData();
        setBottomRecycler();
        return view;
    }

    private void setMenuGrid() {
        // Wires the sort bar. A tap marks only the tapped entry as selected, starts a new query
        // from page 1 with that entry's id as the sort code, and collapses the category panel.
        menuAdapter = new Fenleidapter(getActivity(), menu);
        grid.setAdapter(menuAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: every other entry is set to "0" before the tapped one is set
                // to "1". menuAdapter is notified once afterwards.
                for (int j = 0; j < menu.size(); j++) {
                    if (j != position) {
                        menu.get(j).setCol("0");
                    }
                }
                FenleisBean fb = menu.get(position);
                fb.setCol("1");
                // A new sort invalidates the pages already loaded, so the query restarts at page
                // 1. getData then clears tasks before it adds the new results.
                page = 1;
                taskOrderBy = fb.getId();
                getData();
                menuAdapter.notifyDataSetChanged();
                // Closes the panel and restores the xiaj arrow on mAll, the same collapsed state
                // that onViewClicked produces.
                isopen = false;
                mList.setVisibility(View.VISIBLE);
                mRecycler1.setVisibility(View.GONE);
                mRecycler2.setVisibility(View.GONE);
                Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.xiaj);
                d.setBounds(0, 0, Logger.dip2px(getActivity(), 12F), Logger.dip2px(getActivity(), 12F));
                mAll.setCompoundDrawables(null, null, d, null);
            }
        });
        menuupdate();
    }

    /**
     * Rebuilds the three sort entries, none selected, and sizes the grid so that they share the
     * width left beside mAll. Bar positions 0, 1 and 2 carry the ids "3", "1" and "2", and the tap
     * handler sends that id as taskOrderBy.
     */
    private void menuupdate() {
        menu.clear();
        FenleisBean newest = new FenleisBean();
        newest.setCol("0");
        newest.setName("最新发布");
        newest.setId("3");
        menu.add(newest);

        FenleisBean passRate = new FenleisBean();
        passRate.setCol("0");
        passRate.setName("通过率高");
        passRate.setId("1");
        menu.add(passRate);

        FenleisBean highestPay = new FenleisBean();
        highestPay.setCol("0");
        highestPay.setName("佣金最高");
        highestPay.setId("2");
        menu.add(highestPay);
        int size = menu.size();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Example: a 1080 px screen with mAll 240 px wide gives a grid 839 px wide and columns
        // (1080 − 240) / 3 = 280 px each. Before the first layout pass, mAll.getWidth() returns 0,
        // so the whole screen width is used.
        int gridviewWidth = getScreenWidth() - mAll.getWidth() - 1;
        int itemWidth = (getScreenWidth() - mAll.getWidth()) / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        grid.setLayoutParams(params);
        grid.setColumnWidth(itemWidth);
        grid.setHorizontalSpacing(1);
        // With NO_STRETCH and one column per entry, the columns keep the computed itemWidth and
        // are not widened to fill the grid.
        grid.setStretchMode(GridView.NO_STRETCH);
        grid.setNumColumns(size);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the display width in pixels from the resources' metrics.
     */
    private int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    Fenleidapter menuAdapter;
    /**
     * Category id sent as the second argument of tasks. It is set from cate_id when a category is
     * tapped and reset to "" together with the other filters.
     */
    String ids;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the xiaj arrow to 12 dp square. setCompoundDrawables draws only within the bounds
        // set here, so setBounds has to come first.
        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.xiaj);
        d.setBounds(0, 0, Logger.dip2px(getActivity(), 12F), Logger.dip2px(getActivity(), 12F));
        mAll.setCompoundDrawables(null, null, d, null);
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // ViewPager can deliver this hint before onCreateView runs. The bound views and
            // adapters are then still null, and the empty catch swallows the resulting exception,
            // so only the super call takes effect.
            try {
                page = 1;
                // Resets every filter to its default and empties the category, task and sort lists
                // before reloading all three from scratch.
                ids = "";
                taskOrderBy = "0";
                list.clear();
                tasks.clear();
                menu.clear();
                mAll.setText("全部分类");
                loadData();
                myAdapter.notifyDataSetChanged();
                menuupdate();
                getData();
                // Leaves the panel closed. The next tap on mAll then toggles isopen to true and
                // opens the panel.
                isopen = false;
                if (isopen) {
                    mRecycler2.bringToFront();
                    mRecycler1.setVisibility(View.VISIBLE);
                    mRecycler2.setVisibility(View.VISIBLE);
                    Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.shangj);
                    d.setBounds(0, 0, Logger.dip2px(getActivity(), 12F), Logger.dip2px(getActivity(), 12F));
                    mAll.setCompoundDrawables(null, null, d, null);
                } else {
                    mList.setVisibility(View.VISIBLE);
                    mRecycler1.setVisibility(View.GONE);
                    mRecycler2.setVisibility(View.GONE);
                    Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.xiaj);
                    d.setBounds(0, 0, Logger.dip2px(getActivity(), 12F), Logger.dip2px(getActivity(), 12F));
                    mAll.setCompoundDrawables(null, null, d, null);
                }
            } catch (Exception e) {
            }

        }
        // The super call runs whether or not the reset above succeeded.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs each time the fragment resumes, so a sort or category picked earlier is dropped and
        // page 1 of the default query is fetched again. This is the same reset as in
        // setUserVisibleHint, but without the try block.
        page = 1;
        ids = "";
        taskOrderBy = "0";
        tasks.clear();
        menu.clear();
        mAll.setText("全部分类");
        loadData();
        menuupdate();
        getData();
        // Keeps isopen in step with the collapsed state, so the next tap on mAll opens the panel.
        isopen = false;
        if (isopen) {
            mRecycler2.bringToFront();
            mList.setVisibility(View.GONE);
            mRecycler1.setVisibility(View.VISIBLE);
            mRecycler2.setVisibility(View.VISIBLE);
            Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.shangj);
            d.setBounds(0, 0, Logger.dip2px(getActivity(), 12F), Logger.dip2px(getActivity(), 12F));
            mAll.setCompoundDrawables(null, null, d, null);
        } else {
            mList.setVisibility(View.VISIBLE);
            mRecycler1.setVisibility(View.GONE);
            mRecycler2.setVisibility(View.GONE);
            Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.xiaj);
            d.setBounds(0, 0, Logger.dip2px(getActivity(), 12F), Logger.dip2px(getActivity(), 12F));
            mAll.setCompoundDrawables(null, null, d, null);
        }
        super.onResume();
    }

    private void setRecycle() {
        // Binds each row of tasks to the fragment_index_recycler_newitem layout. The adapter
        // receives the same tasks list that getData fills.
        recyclerAdapter = new CommonRecyclerAdapter(getActivity(), tasks, R.layout.fragment_index_recycler_newitem) {
            private TextView content;
            private TextView keywordTv;
            private TextView titleTv;
            private TextView money;
            private LinearLayout root;
            private SuperButton zhiding;
            private CircleImageView headerIv;

            @Override
            public void convert(com.velriria.bishang.adapter.ViewHolder holder, Object item, int position) {
                root = holder.getView(R.id.roots1);
                ImageView imageview = holder.getView(R.id.headerIv);
                // A non-empty headpic is loaded as basePicUrl + headpic. A null or empty one falls
                // back to the bundled logo, so a recycled row never keeps the previous row's
                // image.
                if (tasks.get(position).headpic != null && !tasks.get(position).headpic.equals("") && !tasks.get(position).headpic.isEmpty()) {
                    Glide.with(getActivity()).load(RetrofitManager.basePicUrl + tasks.get(position).headpic)
                            .into(imageview);
                } else {
                    Glide.with(getActivity()).load(R.mipmap.logo)
                            .into(imageview);
                }
                holder.setText(R.id.titleTv, tasks.get(position).getTask_title());
                holder.setText(R.id.yi, "" + tasks.get(position).getTask_profit());
                holder.setText(R.id.sheng, "" + tasks.get(position).getTask_surplus());
                holder.getView(R.id.content).setVisibility(TextUtils.isEmpty(tasks.get(position).getCate_name()) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.content, tasks.get(position).getCate_name());
                holder.getView(R.id.keywordTv).setVisibility(TextUtils.isEmpty(tasks.get(position).getTask_keyword()) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.keywordTv, tasks.get(position).getTask_keyword());
                // The zhiding badge is shown only when task_top equals 1. Category and keyword
                // views are hidden when their text is empty.
                holder.getView(R.id.zhiding).setVisibility(tasks.get(position).getTask_top() == 1 ? View.VISIBLE : View.GONE);
                String task_money = tasks.get(position).getTask_money();
                if (task_money == null) {
                    task_money = "";
                }
                // Splits the amount at the decimal point so that the whole part can be drawn
                // larger. For example, "12.50" gives header "12" and last ".50".
                String[] split = task_money.split("\\.");
                String header = "";
                String last = "";
                // An amount without a point, such as "12", yields only split[0]. Reading split[1]
                // then throws, the catch keeps last as "", and the row shows just "12". A null
                // amount becomes "", which splits to [""], so both parts stay empty.
                try {
                    header = split[0];
                    last = split[1];
                    last = "." + last;
                } catch (Exception ignored) {
                }
                // Only the whole part gets font size 22. The decimal part and the unit that
                // follows keep the TextView's own size.
                SpannableStringBuilder builder = new SpanUtils()
                        .append("赏")
                        .append(header)
                        .setFontSize(22, true)
                        .append(last + "元")
                        .create();
                ((TextView) holder.getView(R.id.money)).setText(builder);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the detail screen in SHOWTASK mode with the task id as a string
                        // and the full image URL, or an empty string when headpic is empty, using
                        // the same test as the row image.
                        TaskDetailActivity.open("" + tasks.get(position).getTask_id(), TaskDetailActivity.SHOWTASK, "", tasks.get(position).headpic != null && !tasks.get(position).headpic.equals("") && !tasks.get(position).headpic.isEmpty() ? RetrofitManager.basePicUrl + tasks.get(position).headpic : "");
                    }
                });


            }
        };
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setAdapter(recyclerAdapter);
    }

    private void setRefresh() {
        // A refresh restarts at page 1. The indicator is closed after 500 ms whatever the request
        // does, because the result callback never finishes it.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ismore = false;
                mRefresh.finishRefresh(500);
                page = 1;
                getData();
            }
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                ismore = true;
                mRefresh.finishLoadmore(500);
                // Load-more requests the next page; getData appends the result instead of
                // replacing the list. The page stays incremented even when that request returns no
                // data.
                page++;
                getData();
            }
        });

    }

    private void getData() {
        // Fetches one page with the current ids, taskOrderBy and page. The empty string and null
        // arguments are sent unchanged on every call. The network call is made on the io scheduler
        // and results arrive on the main thread. multiple_status_view is passed to the observer so
        // it can reflect the request state.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .tasks("", ids, taskOrderBy, null, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new CommonObserver2<CommonResonseBean<List<TaskBean>>>(multiple_status_view) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TaskBean>> value) {
                        // On code 200, page 1 replaces the list and later pages append to it. A
                        // null data field adds nothing, so an empty last page just leaves the list
                        // as it was.
                        if (value.getCode() == 200) {
                            no.setVisibility(View.GONE);
                            if (page == 1) {
                                tasks.clear();
                            }
                            tasks.addAll(value.getData() == null ? Collections.emptyList() : value.getData());
                            recyclerAdapter.notifyDataSetChanged();
                        } else {
                            // On any other code, only a page-1 request clears the list and brings
                            // the no image to the front. A failed later page leaves the rows
                            // already loaded in place.
                            if (page == 1) {
                                tasks.clear();
                                recyclerAdapter.notifyDataSetChanged();
                                no.setVisibility(View.VISIBLE);
                                no.bringToFront();
                            }
                        }
                    }
                });
    }

    /**
     * Backs myAdapter and is the very list the adapter holds, so clearing and refilling it here
     * changes what the category panel shows after the next notify.
     */
    private List<LvBean.ResultBean.TypeListBean> list = new ArrayList<>();

    private void loadData() {
        Map<String, String> data = new HashMap<>();
        // Posts with an empty parameter map. The fail callback does nothing, so on failure the
        // panel keeps whatever list it held before.
        OKhttptils.post(getActivity(), Config.type_list, data, new OKhttptils.HttpCallBack() {
            @Override
            public void success(String response) {
                Gson gson = GsonFactory.create();
                list.clear();
                // Inserts a synthetic first entry that is selected (isdianji true) and has no
                // cate_id set. Its label text matches the one onResume puts on mAll, so after a
                // reload the panel and mAll agree.
                LvBean.ResultBean.TypeListBean all = new LvBean.ResultBean.TypeListBean();
                all.setCate_name("全部分类");
                all.setIsdianji(true);
                list.add(all);
                LvBean bean = gson.fromJson(response, LvBean.class);
                // Server categories are appended after that first entry in response order. A null
                // type_list leaves only the synthetic entry.
                if (bean.getResult().getType_list() != null) {
                    for (int i = 0; i < bean.getResult().getType_list().size(); i++) {
                        list.add(bean.getResult().getType_list().get(i));
                    }
                }
                list.subList(0, list.size() <= 4 ? list.size() : 4);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String response) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. getData is bound to DESTROY_VIEW, so its callbacks
        // stop before they can reach these fields.
        unbinder.unbind();
    }

    MyAdapter myAdapter;

    @OnClick({R.id.mAll, R.id.searcheIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mAll:
                // mAll toggles the category panel. When open, mRecycler2 is brought in front of
                // the task list and the arrow switches to shangj; when closed, the xiaj arrow
                // returns.
                isopen = !isopen;
                if (isopen) {
                    mRecycler2.bringToFront();
                    // An alpha of 180 out of 255 makes the overlay's background partly
                    // see-through, so the task list stays faintly visible behind the panel.
                    mRecycler2.getBackground().setAlpha(180);
                    mRecycler1.setVisibility(View.VISIBLE);
                    mRecycler2.setVisibility(View.VISIBLE);
                    Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.shangj);
                    d.setBounds(0, 0, Logger.dip2px(getActivity(), 12F), Logger.dip2px(getActivity(), 12F));
                    mAll.setCompoundDrawables(null, null, d, null);
                } else {
                    mList.setVisibility(View.VISIBLE);
                    mRecycler1.setVisibility(View.GONE);
                    mRecycler2.setVisibility(View.GONE);
                    Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.xiaj);
                    d.setBounds(0, 0, Logger.dip2px(getActivity(), 12F), Logger.dip2px(getActivity(), 12F));
                    mAll.setCompoundDrawables(null, null, d, null);
                }

                break;
            case R.id.searcheIv:
                // searcheIv opens a centred DialogPlus dialog from R.layout.holder that lists the
                // three sort labels as choices.
                com.orhanobut.dialogplus.ViewHolder viewHolder = new com.orhanobut.dialogplus.ViewHolder(R.layout.holder);
                ArrayList<String> label = new ArrayList<>();
                label.add("最新发布");
                label.add("通过率最高");
                label.add("佣金最高");
                // 30 dp left and right margins, converted to pixels, keep the dialog clear of the
                // screen edges.
                int margin = SizeUtils.dp2px(30);
                DialogPlus dialogPlus = DialogPlus.newDialog(getActivity())
                        .setMargin(margin, 0, margin, 0)
                        .setContentHolder(viewHolder)
                        .setGravity(Gravity.CENTER)
                        .create();
                dialogPlus.show();
                LabelsView labelsView = (LabelsView) dialogPlus.findViewById(R.id.labels);
                labelsView.setLabels(label);
                // The first label is preselected each time the dialog opens, whatever sort is
                // currently active.
                labelsView.setSelects(0);
                // position 0 to 2 follows the label order above, which is the sort bar's order,
                // so a label picks the same sort as tapping that entry of the bar.
                labelsView.setOnLabelClickListener((labelView, data, position) -> {
                    dialogPlus.dismiss();
                    grid.performItemClick(grid.getChildAt(position), position, position);
                });

                break;
        }
    }

    private void setBottomRecycler() {
        myAdapter = new MyAdapter(getActivity(), list, mAll);
        // Lays out the categories two per row, with 1 dp white gaps between cells and no divider
        // under the last row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        GridItemDecoration decoration = new GridItemDecoration.Builder(getActivity())
                .setHorizontalSpan(R.dimen.common1dp)
                .setVerticalSpan(R.dimen.common1dp)
                .setColorResource(R.color.white)
                .setShowLastLine(false)
                .build();
        mRecycler1.addItemDecoration(decoration);
        mRecycler1.setLayoutManager(gridLayoutManager);
        mRecycler1.setAdapter(myAdapter);
    }

    /**
     * Adapter for the category panel. It shares the fragment's list and uses mAll as titleView, so
     * a tap both marks the chosen category and renames mAll to it.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        Context context;
        List<LvBean.ResultBean.TypeListBean> typeList;
        TextView titleView;

        public MyAdapter(Context context, List<LvBean.ResultBean.TypeListBean> typeList, TextView titleview) {
            this.context = context;
            this.titleView = titleview;
            this.typeList = typeList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_back_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Prefixing "" turns a null cate_name into the text "null" instead of passing null to
            // setText.
            holder.mT.setText("" + typeList.get(position).getCate_name());
            holder.mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: every entry is cleared and only the tapped one is flagged.
                    // The full notify that follows redraws all cells from those flags.
                    titleView.setText("" + typeList.get(position).getCate_name());
                    for (int i = 0; i < typeList.size(); i++) {
                        typeList.get(i).setIsdianji(false);
                    }
                    typeList.get(position).setIsdianji(true);
                    if (typeList.get(position).isIsdianji()) {
                        holder.mT.setTextColor(Color.WHITE);
                        holder.mBack.setBackgroundResource(R.drawable.bt_background_lans);
                    } else {
                        holder.mT.setTextColor(Color.BLACK);
                        holder.mBack.setBackgroundResource(R.drawable.bt_background_hui);
                    }
                    myAdapter.notifyDataSetChanged();
                    // Switches the category filter to the tapped entry's cate_id. The synthetic
                    // first entry has no id set, so its value depends on that bean's default.
                    ids = "" + typeList.get(position).getCate_id();
                    mList.setVisibility(View.VISIBLE);
                    mRecycler1.setVisibility(View.GONE);
                    mRecycler2.setVisibility(View.GONE);
                    Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.xiaj);
                    d.setBounds(0, 0, Logger.dip2px(getActivity(), 12F), Logger.dip2px(getActivity(), 12F));
                    mAll.setCompoundDrawables(null, null, d, null);
                    isopen = false;
                    // A new category restarts at page 1 and clears ismore, as a refresh does,
                    // before the panel-closed query is fetched.
                    page = 1;
                    ismore = false;
                    getData();
                }
            });
            // Colours each cell from its flag on every bind (white text on bt_background_lans when
            // selected, black on bt_background_hui otherwise), so recycled cells never keep a
            // stale look.
            if (typeList.get(position).isIsdianji()) {
                holder.mT.setTextColor(Color.WHITE);
                holder.mBack.setBackgroundResource(R.drawable.bt_background_lans);
            } else {
                holder.mT.setTextColor(Color.BLACK);
                holder.mBack.setBackgroundResource(R.drawable.bt_background_hui);
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it changes as soon as loadData refills it and
            // the adapter is notified.
            return typeList.size();
        }

        /**
         * Holds the item_back_list views found by id once per cell: mT receives the category name
         * and mBack receives the click listener and the background.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mT;
            public LinearLayout mBack;
            public View rootView;

            public ViewHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                this.mT = rootView.findViewById(R.id.mT);
                this.mBack = rootView.findViewById(R.id.mBack);
            }
        }
    }

    @BindView(R.id.grid)
    GridView grid;

}
