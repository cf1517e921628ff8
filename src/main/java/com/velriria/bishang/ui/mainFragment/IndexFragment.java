/*
 * Home screen fragment. onCreateView binds views and wires the title bar and the refresh layout,
 * and onViewCreated attaches the task adapter and calls loadData. loadData fires four independent
 * requests: a paged task list, a message list shown in a ViewFlipper, banner images for
 * ConvenientBanner, and task categories for a grid. Pull to refresh resets page to 1 and load more
 * increments it. Both rerun all four requests. The Rx requests are bound to DESTROY_VIEW, so their
 * callbacks stop once the view and its bindings are gone.
 */
package com.velriria.bishang.ui.mainFragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velriria.bishang.Logger;
import com.velriria.bishang.MainActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.BannerBean;
import com.velriria.bishang.bean.Fenlei9Bean;
import com.velriria.bishang.bean.MessageBean;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.gson.factory.GsonFactory;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.me.PaihangActivity;
import com.velriria.bishang.ui.message.MessageDetailActivity;
import com.velriria.bishang.ui.search.SearchActivity;
import com.velriria.bishang.url.Config;
import com.velriria.bishang.url.OKhttptils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.rxlife.RxFragment;
import org.mj.zippo.view.LocalImageHolderView;

public class IndexFragment extends RxFragment implements OnRefreshListener, OnLoadmoreListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.categoryRecyclerView)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.mainRecyclerView)
    RecyclerView mainRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.viewflipper)
    ViewFlipper viewflipper;
    @BindView(R.id.flipperLl)
    LinearLayout flipperLl;
    @BindView(R.id.mAll)
    TextView mAll;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Category cells. The list is cleared and refilled on each category response, then a trailing
     * "更多任务" entry is added.
     */
    private List<Fenlei9Bean.DataBean> list = new ArrayList<>();
    private int mColumnCount = 1;

    /**
     * The Bundle is empty, so the fragment takes no arguments.
     */
    public static IndexFragment newInstance() {
        IndexFragment fragment = new IndexFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public IndexFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * The adapter is built over this same list, so new content shows up after
     * notifyDataSetChanged.
     */
    private List<TaskBean> dataList = new ArrayList<>();
    private CommonAdapter<TaskBean> adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        // Must run before the field accesses below, or every @BindView field is still null.
        unbinder = ButterKnife.bind(this, view);
        smartRefreshLayout.setOnRefreshListener(this);
        // Loading more starts disabled. Auto load more and footer translation only take effect
        // once it is enabled.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setEnableFooterTranslationContent(true);
        smartRefreshLayout.setEnableAutoLoadmore(true);
        smartRefreshLayout.setOnLoadmoreListener(this);
        titlebar.getCenterSearchEditText().setHint("搜索任务");
        titlebar.getCenterSearchEditText().setTextColor(getResources().getColor(R.color.black));
        // The left button opens the message list. The search field and the right button both open
        // the search screen rather than taking input here.
        titlebar.getLeftImageButton().setOnClickListener(v -> {
            MessageListActivity.open();
        });
        titlebar.getCenterSearchEditText().setHintTextColor(getResources().getColor(R.color.gray));
        titlebar.getCenterSearchEditText().setOnClickListener(v -> {
            SearchActivity.open();
        });
        titlebar.getRightImageButton().setOnClickListener(v -> {
            SearchActivity.open();
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nested scrolling is turned off, so the list scrolls with its enclosing refresh layout
        // instead of on its own.
        mainRecyclerView.setNestedScrollingEnabled(false);
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is attached before loadData, so the task response always has an adapter to
        // notify.
        adapter = new IndexCommonAdapter(getContext(), dataList);
        mainRecyclerView.setAdapter(adapter);

        loadData();
    }

    /**
     * The four requests run in parallel with no ordering between them. Each success callback
     * updates only its own section.
     */
    private void loadData() {
        // The observer is given smartRefreshLayout, while the other observers take no view.
        // bindUntilEvent drops the response if the view is destroyed first.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .tasks("1",null,null,null,page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new CommonObserver2<CommonResonseBean<List<TaskBean>>>(smartRefreshLayout) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TaskBean>> value) {
                        if(value.getCode()==200){
                            // Page 1 replaces the list, and later pages append to it.
                            if(page==1){
                                dataList.clear();
                            }
                            List<TaskBean> taskData = value.getData();
                            // at most the first 30 tasks are shown
                            List<TaskBean> shownTasks = taskData==null? null : taskData.subList(0,taskData.size()<=30?taskData.size():30);
                            dataList.addAll(shownTasks==null? Collections.emptyList():shownTasks);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        // The messages are requested for the user id stored in SPUtils under "userid".
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .messageList(SPUtils.getInstance().getString("userid"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new CommonObserver2<CommonResonseBean<List<MessageBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<MessageBean>> value) {
                        if(value.isScuccess()){

                            List<MessageBean> data = value.getData();

                            // The message list is replaced wholesale on each success.
                            messages.clear();
                            messages.addAll(data == null ? Collections.emptyList() : data);
                            // The flipper views are cleared first, so a refresh rebuilds them
                            // instead of duplicating them.
                            viewflipper.removeAllViews();

                            if (messages.size() > 0) {
                                flipperLl.setVisibility(View.VISIBLE);
                                for (int i = 0; i < messages.size(); i++) {
                                    MessageBean messageBean = messages.get(i);

                                    // Inflated with no parent. ViewFlipper.addView gives the view
                                    // default layout params.
                                    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.ddddd,null);
                                    viewflipper.addView(inflate);

                                    ((TextView) inflate.findViewById(R.id.stv)).setText(messageBean.getMes_title());

                                    //加个小喇叭图标
                                    Drawable d = ContextCompat.getDrawable(getActivity(), R.mipmap.voice);
                                    // setCompoundDrawables only draws drawables that have bounds,
                                    // so the icon is sized to 20dp square first.
                                    d.setBounds(0, 0,
                                            Logger.dip2px(getActivity(), 20),
                                            Logger.dip2px(getActivity(), 20));
                                    ((TextView) inflate.findViewById(R.id.stv)).setCompoundDrawables(d, null, null, null);


                                    // The index is copied so the click listener can capture it.
                                    // The lookup happens at click time, so it reads whatever
                                    // messages holds then.
                                    int index = i;
                                    inflate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The fetched message object is marked with state 1
                                            // before it is handed to the detail screen.
                                            MessageBean o = messages.get(index);
                                            o.setMes_state(1);
                                            MessageDetailActivity.open(o);

                                        }
                                    });
                                }
                                // Switches to the next message every 3000 ms.
                                viewflipper.setFlipInterval(3000);
                                viewflipper.startFlipping();
                            }else{
                                // With no messages, the whole flipper row is hidden instead of
                                // showing an empty strip.
                                flipperLl.setVisibility(View.GONE);
                            }
                        }

                    }


                });
        // The banner is only built when the response code is 200 and the data is non-null.
        // Otherwise the previous pages stay.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .bannerImageList("1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new CommonObserver2<CommonResonseBean<List<BannerBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<BannerBean>> value) {
                        if (value.getCode() == 200) {
                            List<BannerBean> data = value.getData();
                            if (data != null) {
                                setViewPagerData(data);
                            }
                        }
                    }
                });
        // The category request is posted with no parameters.
        Map<String, String> data = new HashMap<>();
        OKhttptils.post(getActivity(), Config.task_cates, data, new OKhttptils.HttpCallBack() {
            @Override
            public void success(String response) {
                Gson gson = GsonFactory.create();

                // Cleared on each success, so a refresh does not duplicate categories.
                list.clear();
                Fenlei9Bean fenleiBean = gson.fromJson(response, Fenlei9Bean.class);

                if (fenleiBean.getData() != null) {
                    for (int i = 0; i < fenleiBean.getData().size(); i++) {
                        Fenlei9Bean.DataBean dataBean = fenleiBean.getData().get(i);
                        list.add(dataBean);
                    }
                }
                // Built locally after the server categories, so it always occupies the last cell.
                Fenlei9Bean.DataBean ad = new Fenlei9Bean.DataBean();
                ad.setCate_name("更多任务");
                ad.setCate_pic("ad");
                list.add(ad);

                list.subList(0,list.size()<=4?list.size():4);

                // The grid has 5 columns. A new layout manager and adapter are set on every
                // category response.
                categoryRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
                categoryRecyclerView.setAdapter(new IndexCategoryAdapter1(getContext(), list));
            }

            @Override
            public void fail(String response) {

            }
        });
        // Casts the top activity to MainActivity and switches it to page 1. MainActivity must be
        // the activity on top.
        mAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)ActivityUtils.getTopActivity()).setCurrent(1);
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. This pairs with the bind call in onCreateView.
        unbinder.unbind();
    }

    /**
     * Each banner image path is prefixed with RetrofitManager.domain. The URLs keep the order of
     * images, so a page position indexes straight back into images on click.
     */
    private void setViewPagerData(List<BannerBean> images) {
        ArrayList<Object> urls = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            String img = images.get(i).getImg();
            urls.add(RetrofitManager.domain + img);
        }
        convenientBanner.setPages(
                () -> new LocalImageHolderView(), urls)
                .setPageIndicator(new int[]{R.drawable.indicator_normal, R.drawable.indicator_select})
                //设置指示器位置（左、中、右）
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Turns a page every 3000 ms, with each page transition taking 1000 ms.
        convenientBanner.startTurning(3000);
        convenientBanner.setScrollDuration(1000);

        //点击监听
        convenientBanner.setOnItemClickListener(position -> {
            // Position 1 always opens the ranking screen and ignores that banner's url.
            if(position==1){
                PaihangActivity.open();
                return;
            }

            String url = images.get(position).getUrl();
            // A null or empty url does nothing on click. Any other url is handed to ACTION_VIEW.
            if (!TextUtils.isEmpty(url)) {
                Intent action = new Intent();
                action.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                action.setData(content_url);
                startActivity(action);
            }

        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // page must be reset before loadData, because the task callback uses page 1 to decide
        // whether to clear the list.
        page=1;
        loadData();
    }

    /**
     * Shared by the task request in loadData and by the refresh and load more handlers.
     */
    int page = 1;
    /**
     * Backs the flipper, and click handlers read it at click time.
     */
    private ArrayList<MessageBean> messages = new ArrayList<>();

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The load more indicator is finished before the request starts. The next page then loads,
        // and the banner, messages and categories reload along with it.
        smartRefreshLayout.finishLoadmore();
        page++;
        loadData();
    }
}
