/*
 * Shows an invite screen with the user's invite code, counts, a banner image and two share
 * buttons. onCreateView binds the views, sets up the title bar and starts three requests: the
 * banner in initView, and the member figures and invite links in loadData. Each request is tied to
 * DESTROY_VIEW so that no result reaches views after unbind has cleared them. The inviter reply
 * fills qrcodeStr and qrurl, which the second button later reads to open QrcodeActivity. The first
 * button, which the title bar's right text also triggers, asks for a fresh user URL and passes it
 * to showShare.
 */
package com.velriria.bishang.ui.mainFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velriria.bishang.R;
import com.velriria.bishang.b.InviteBean;
import com.velriria.bishang.bean.BannerBean;
import com.velriria.bishang.bean.GrenadeBean;
import com.velriria.bishang.bean.ImageRecommendBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.QrcodeActivity;
import com.velriria.bishang.url.Config;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.rxlife.RxFragment;
import org.mj.zippo.utils.PromptDialogUtils;

/**
 * The ButterKnife-bound fields are valid only between ButterKnife.bind in onCreateView and
 * unbinder.unbind in onDestroyView.
 */
public class FriendFragment extends RxFragment {
    /**
     * Keys under which newInstance stores its two strings in the arguments bundle and onCreate
     * reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.shareSb)
    SuperButton shareSb;
    @BindView(R.id.shareSb2)
    SuperButton shareSb2;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.inviteTv)
    TextView inviteTv;
    @BindView(R.id.yijiTv)
    TextView yijiTv;
    /**
     * Filled from the arguments in onCreate. They stay null when the fragment was built without
     * arguments.
     */
    private String mParam1;
    private String mParam2;
    Unbinder unbinder;
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.leftTitle)
    TextView leftTitle;
    @BindView(R.id.leftPerson)
    TextView leftPerson;
    @BindView(R.id.leftContainer)
    ConstraintLayout leftContainer;
    @BindView(R.id.rightTitle)
    TextView rightTitle;
    @BindView(R.id.rightPerson)
    TextView rightPerson;
    @BindView(R.id.rightContainer)
    ConstraintLayout rightContainer;
    /**
     * Both stay null until the inviter request succeeds with code 200. The shareSb2 click needs
     * both to be non-empty.
     */
    private String qrcodeStr;
    private String qrurl;
    /**
     * Looked up by hand in initView, because initView runs before ButterKnife binds the annotated
     * fields.
     */
    private ImageView mTopImage;

    /**
     * Android recreates fragments through a public no-argument constructor, so parameters have to
     * travel in the arguments bundle and not through this constructor.
     */
    public FriendFragment() {
        //Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FriendFragment.
     */
    public static FriendFragment newInstance(String param1, String param2) {
        // Putting the values in setArguments lets them survive when the system recreates the
        // fragment, and onCreate reads them back from there.
        FriendFragment fragment = new FriendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made through the bare constructor has no arguments bundle, so reading it
        // without this check would fail.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend, container, false);
        // initView is called before ButterKnife.bind, so it may only use views it finds itself,
        // not the @BindView fields.
        initView(view);
        unbinder = ButterKnife.bind(this, view);
        titlebar.getCenterTextView().setText("收徒");

        titlebar.getRightTextView().setText("分享");
        // INVISIBLE hides the left text but keeps its space, so the centre title stays where it
        // is.
        titlebar.getLeftTextView().setVisibility(View.INVISIBLE);
        titlebar.getRightTextView().setTextColor(getResources().getColor(R.color.black));
        // Tapping the right text simulates a click on shareSb, which goes through the bound
        // listener into onViewClicked and starts the share flow.
        titlebar.getRightTextView().setOnClickListener(v -> shareSb.performClick());
        loadData();
        return view;
    }

    private void loadData() {

        // The grenade and inviter requests run independently and may complete in either order.
        // Each one writes only its own fields.
        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .grenade(SPUtils.getInstance().getString("userid"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new CommonObserver2<CommonResonseBean<GrenadeBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<GrenadeBean> value) {
                        if (value.isScuccess()){
                            GrenadeBean data = value.getData();
                            inviteTv.setText(data.getMember().getUser_code());
                            // Appending an empty string turns the count into text. If the getter
                            // returns an int, passing it straight to setText would make it be read
                            // as a resource id.
                            leftPerson.setText(data.getMember().getInvite_count() + "");
                            rightPerson.setText(data.getMember().getUser_money() + "");
                            // use_spread is read directly as a field and rendered as HTML markup.
                            yijiTv.setText(Html.fromHtml(data.use_spread));
                            // Any exception from storing the code is caught and ignored, so the
                            // views set above stay filled.
                            try {
                                Environment.putYQM(data.getMember().getUser_code());
                            } catch (Exception e) {
                            }
                        }
                    }
                });


        RetrofitManager.getInstance()
                .create(AdminNetManager.class)
                .inviter(SPUtils.getInstance().getString("userid"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new CommonObserver2<CommonResonseBean<InviteBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<InviteBean> value) {
                        // This request checks the raw code 200, while the grenade request uses
                        // isScuccess.
                        if (value.getCode() == 200) {
                            qrcodeStr = value.getData().getUrl();
                            qrurl = value.getData().getUser_url();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind clears every bound field and both click listeners. A second call would throw
        // IllegalStateException.
        unbinder.unbind();
    }



    /**
     * Clicks arrive through the debouncing listeners set in FriendFragment_ViewBinding, either
     * from a real tap or from the title bar's performClick.
     */
    @OnClick({R.id.shareSb, R.id.shareSb2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shareSb:
                // The loading dialog goes into the CommonObserver2 constructor. onSuccess does not
                // close it itself.
                PromptDialog prompDialog = PromptDialogUtils.getPrompDialog(getActivity());
                prompDialog.showLoading("请等待");
                RetrofitManager.getInstance()
                        .create(AdminNetManager.class)
                        .imageRecommend(Environment.getUserID())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe(new CommonObserver2<CommonResonseBean<ImageRecommendBean>>(prompDialog) {
                            @Override
                            public void onSuccess(CommonResonseBean<ImageRecommendBean> value) {
                                // Nothing is shared unless the response reports success.
                                if (value.isScuccess()){
                                    String userUrl = value.getData().getUser_url();
                                    showShare(userUrl);
                                }
                            }
                        });
                break;
            case R.id.shareSb2:
                // If the inviter reply has not come back yet or had a code other than 200, both
                // fields are still null and only the toast is shown.
                if (!TextUtils.isEmpty(qrcodeStr) && !TextUtils.isEmpty(qrurl)) {
                    QrcodeActivity.open(qrcodeStr, qrurl);
                } else {
                    ToastUtils.showShort("无法获取二维码");
                }
                break;
        }
    }


   /**
    * The user URL is used both as the title link and as the content link.
    */
   private void showShare(String userUrl){
       // The existing comments name each share field. The panel opens on the hosting activity, so
       // the fragment must still be attached when the response arrives.
       OnekeyShare oks = new OnekeyShare();
       //关闭sso授权
       oks.disableSSOWhenAuthorize();
       /*
           分享内容
        */
       //标题
       oks.setTitle("小伙伴喊你一起赚钱了!");
       //地址
       oks.setTitleUrl(userUrl);
       //文本
       oks.setText(" 币赏-全网最大手机赚钱平台-每天日入过百~1元提现，秒到账！靠谱！");
       //图片使用
       oks.setImageUrl(Config.URL+"/public/admin/adminlogin/img/logo11.png");
       //链接
       oks.setUrl(userUrl);

       oks.show(getActivity());
    }

    private void showDialog() {
        DialogPlus dialog = DialogPlus.newDialog(getContext())
                .setGravity(Gravity.BOTTOM)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHolder(new ViewHolder(R.layout.dialog_view_share))
                .setExpanded(false)
                .create();
        View holderView = dialog.getHolderView();
        holderView.findViewById(R.id.weixin).setOnClickListener(v -> {
            dialog.dismiss();
        });
        holderView.findViewById(R.id.pengyouquan).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();

    }

    private void initView(View view) {

        mTopImage = view.findViewById(R.id.mTopImage);
        // Fetches the banner list for the given type. Only the first entry is used.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .bannerImageList("7")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new CommonObserver2<CommonResonseBean<List<BannerBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<BannerBean>> value) {
                        // The empty-list check guards get(0). A 200 reply with no banners leaves
                        // the image unloaded and without a click listener.
                        if (value.getCode() == 200 && !value.getData().isEmpty()) {
                            String path = value.getData().get(0).getImg();
                            // The image path is relative and is prefixed with
                            // RetrofitManager.basePicUrl.
                            Glide.with(getActivity()).load(RetrofitManager.basePicUrl + path).into(mTopImage);
                            mTopImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The URL is read from the same response when tapped. A null or
                                    // empty URL makes the tap do nothing; otherwise ACTION_VIEW lets
                                    // the system pick an app to open it.
                                    String url = value.getData().get(0).getUrl();
                                    if (!TextUtils.isEmpty(url)) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        Uri content_url = Uri.parse(url);
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
                });
    }
}
