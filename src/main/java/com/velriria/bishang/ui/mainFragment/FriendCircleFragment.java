/*
 * Shows a list of red packets fetched with the current user's id, and lets the user open one
 * through a dialog. On view creation and again on each resume, initView rebuilds the title bar
 * setup, a fresh list and a two-delegate adapter. loadData then fetches the packets on an IO
 * thread and fills that list on the main thread. Tapping a row shows one reusable dialog with the
 * packet's sender and title. Its open button sends an open request, and the reply code and the
 * packet's fields pick one of three modes for the detail screen, after which the dialog closes.
 */
package com.velriria.bishang.ui.mainFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velriria.bishang.R;
import com.velriria.bishang.adapter.RedPacketAdapterLeft;
import com.velriria.bishang.adapter.RedPacketAdapterRight;
import com.velriria.bishang.bean.OrderBean;
import com.velriria.bishang.bean.PacketBean;
import com.velriria.bishang.bean.RedPacketEntity;
import com.velriria.bishang.bean.RedPacketViewHolder;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.redpacked.CustomDialog;
import com.velriria.bishang.redpacked.OnRedPacketDialogClickListener;
import com.velriria.bishang.url.ToastUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.oberver.CommonObserver21;
import org.mj.zippo.rxlife.RxFragment;

public class FriendCircleFragment extends RxFragment {

    private String mParam1;
    private String mParam2;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Unbinder unbinder;
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RedPacketViewHolder mRedPacketViewHolder;
    private View mRedPacketDialogView;
    private CustomDialog mRedPacketDialog;
    private MultiItemTypeAdapter<PacketBean> commonAdapter;

    /**
     * This is the backing list shared with commonAdapter. loadData refills it, and showDialog
     * indexes it by adapter position, so the two must stay the pair built together in initView.
     */
    private ArrayList<PacketBean> dataList;

    public FriendCircleFragment() {
    }

    /**
     * The two strings go into the arguments bundle, which the framework restores when it
     * re-creates the fragment; onCreate reads them back from there.
     */
    public static FriendCircleFragment newInstance(String param1, String param2) {
        FriendCircleFragment fragment = new FriendCircleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_friend_circle, container, false);
        // Binding must come before initView, which reads titlebar and recyclerView; the returned
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        loadData();
        return view;
    }

    private void loadData() {
        // The request runs on an IO thread and delivers on the main thread, and bindToLifecycle
        // ties the subscription to this fragment's lifecycle.
        RetrofitManager.getInstance().create(AdminNetManager.class).
                redPacketList(Environment.getUserID() + "")
                .observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).compose(bindToLifecycle()).subscribe(new CommonObserver2<CommonResonseBean<List<PacketBean>>>() {

            @Override
            public void onSuccess(CommonResonseBean<List<PacketBean>> value) {
                // A reply that is not a success leaves the rows as they were.
                if (value.isScuccess()) {
                    List<PacketBean> data = value.getData();
                    dataList.clear();
                    // Null data counts as empty, so a success with no data clears every row.
                    dataList.addAll(data == null ? Collections.emptyList() : data);
                    commonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // This runs right after onCreateView on first show, so every resume builds a new empty
        // list and adapter and fetches again.
        initView();
        loadData();
        super.onResume();
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard is hidden only when the service
        // exists, using the title bar's window token.
        if (imm != null) {
            imm.hideSoftInputFromWindow(titlebar.getWindowToken(), 0);
        }
    }

    private void initView() {
        titlebar.getCenterTextView().setText("红包");
        titlebar.getRightTextView().setText("发红包");
        titlebar.getRightTextView().setTextColor(getResources().getColor(R.color.black));
        titlebar.getRightTextView().setOnClickListener((v) -> {
            SendPackedActivity.open();
        });
        titlebar.getLeftTextView().setVisibility(View.INVISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dataList = new ArrayList<>();
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        recyclerView.setItemAnimator(null);
        commonAdapter = new MultiItemTypeAdapter<>(getContext(), dataList);
        // Each row is drawn by whichever of the two delegates claims the item.
        commonAdapter.addItemViewDelegate(new RedPacketAdapterLeft(getContext()));
        commonAdapter.addItemViewDelegate(new RedPacketAdapterRight(getContext()));
        commonAdapter.setHasStableIds(true);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position is used directly as the index into dataList; for example,
                // tapping the third row gives 2, which shows dataList.get(2).
                showDialog(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(commonAdapter);
    }

    public void showDialog(int position) {
        PacketBean packetBean = dataList.get(position);
        RedPacketEntity entity = new RedPacketEntity(packetBean.getUsername(),
                packetBean.getHeadpic(), packetBean.getTask_title());
        showRedPacketDialog(entity, position);
    }

    public void showRedPacketDialog(RedPacketEntity entity, int position) {
        // The dialog view, its holder and the dialog are built on the first tap only. Later taps
        // reuse them and replace just the data and the listener.
        if (mRedPacketDialogView == null) {
            mRedPacketDialogView = View.inflate(getContext(), R.layout.dialog_red_packet, null);
            mRedPacketViewHolder = new RedPacketViewHolder(getContext(), mRedPacketDialogView);
            mRedPacketDialog = new CustomDialog(getContext(), mRedPacketDialogView, R.style.custom_dialog);
            // Not cancelable, so back and outside touches leave it open; it closes only through
            // the close button or a finished open reply.
            mRedPacketDialog.setCancelable(false);
        }

        mRedPacketViewHolder.setData(entity);

        // A new listener is set on every show, capturing this tap's position, so the open click
        // acts on the packet currently displayed.
        mRedPacketViewHolder.setOnRedPacketDialogClickListener(new OnRedPacketDialogClickListener() {
            @Override
            public void onCloseClick() {
                mRedPacketDialog.dismiss();
            }

            @Override
            public void onOpenClick() {
                Environment.getUserID();
                // The packet is taken from dataList now, so the reply still reads it after onResume
                // has replaced the list.
                PacketBean packet = dataList.get(position);
                String packed_id = "" + packet.getPack_id();
                RetrofitManager.getInstance().create(AdminNetManager.class).openpacket(Environment.getUserID(),
                        packed_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new CommonObserver21<CommonResonseBean<OrderBean>>() {
                            @Override
                            public void onSuccess(CommonResonseBean<OrderBean> value) {
                                // Code 200: the sender's own packet opens "zj" with true, someone
                                // else's with is_packet 0 opens "br" with false, and any other
                                // opens "br" with true. 103 gives "zj" with true, 102 gives "br"
                                // with false, and any other code shows the server message.
                                if (value.getCode() == 200) {
                                    // The packet owner's id is turned into a String so it can be
                                    // compared with the current user id.
                                    if (String.valueOf(packet.
                                            getPack_user_id()).
                                            equals(Environment.getUserID())) {
                                        RedPackedDetailActivity.open(packed_id, "zj", true);
                                    } else if (packet.
                                            getIs_packet() == 0) {
                                        RedPackedDetailActivity.open(packed_id, "br", false);
                                    } else {
                                        RedPackedDetailActivity.open(packed_id, "br", true);
                                    }
                                } else if (value.getCode() == 103) {
                                    RedPackedDetailActivity.open(packed_id, "zj", true);
                                } else if (value.getCode() == 102) {
                                    RedPackedDetailActivity.open(packed_id, "br", false);
                                } else {
                                    ToastUtil.show(getActivity(), value.getMsg() + "");
                                }
                                // Reached for every code, including the toast case, so the
                                // animation stops and the dialog closes once any reply arrives.
                                mRedPacketViewHolder.stopAnim();
                                mRedPacketDialog.dismiss();

                            }
                        });
            }
        });

        mRedPacketDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, titlebar and recyclerView are null until the next onCreateView binds them
        // again.
        unbinder.unbind();
    }


    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // As on resume, the keyboard is hidden against the title bar's window when the
            // fragment leaves the foreground.
            imm.hideSoftInputFromWindow(titlebar.getWindowToken(), 0);
        }
    }
}
