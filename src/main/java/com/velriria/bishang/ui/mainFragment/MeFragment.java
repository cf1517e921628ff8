/*
 * Shows the signed-in user's profile screen and routes its entries to other screens. loadData asks
 * AdminNetManager.userCenter for the user stored under "userid" in SPUtils. On a 200 reply it
 * keeps the UserBean in data, hands it to Environment.putUser and fills the views through
 * bindView. It may also push the user's nickname and a locally saved avatar file to
 * JMessageClient. The click handlers open activities and pass the last loaded data, which stays
 * null until the first successful reply.
 */
package com.velriria.bishang.ui.mainFragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velriria.bishang.MainActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.b.InviteBean;
import com.velriria.bishang.bean.UserBean;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.QrcodeActivity;
import com.velriria.bishang.ui.me.AdviseActivity;
import com.velriria.bishang.ui.me.GuanzhuActivity;
import com.velriria.bishang.ui.me.MyFriendActivity;
import com.velriria.bishang.ui.me.MyTaskActivity;
import com.velriria.bishang.ui.me.MyWalletActivity;
import com.velriria.bishang.ui.me.PaihangActivity;
import com.velriria.bishang.ui.me.PersonActivity;
import com.velriria.bishang.ui.me.SettingActivity;
import com.velriria.bishang.ui.me.VIPCenterActivity;
import com.velriria.bishang.ui.me.chat.ChatListActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

import me.leefeng.promptlibrary.PromptDialog;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.rxlife.RxFragment;
import org.mj.zippo.utils.PromptDialogUtils;
import org.mj.zippo.view.RatingBar;

public class MeFragment extends RxFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.huiyuanzhongxin)
    SuperTextView huiyuanzhongxin;
    @BindView(R.id.tuipiantuiguang)
    SuperTextView tuipiantuiguang;
    @BindView(R.id.qubaoweiquan)
    SuperTextView qubaoweiquan;
    @BindView(R.id.jiaochengbanzhu)
    SuperTextView jiaochengbanzhu;
    @BindView(R.id.setting)
    SuperTextView setting;
    @BindView(R.id.yijianfankui)
    SuperTextView yijianfankui;
    @BindView(R.id.wodehaoyou)
    SuperTextView wodehaoyou;
    @BindView(R.id.wodeqianbao)
    SuperTextView wodeqianbao;
    @BindView(R.id.woderenwu)
    SuperTextView woderenwu;
    @BindView(R.id.wodexuanshang)
    SuperTextView wodexuanshang;
    @BindView(R.id.userHeaderImage)
    CircleImageView userHeaderImage;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userTypeTv)
    TextView userTypeTv;
    @BindView(R.id.Leftscore)
    TextView Leftscore;
    @BindView(R.id.rightScore)
    TextView rightScore;
    @BindView(R.id.taskStar)
    RatingBar taskStar;
    @BindView(R.id.xuanshangStar)
    RatingBar xuanshangStar;
    @BindView(R.id.come)
    ImageView come;
    @BindView(R.id.yqm)
    TextView yqm;
    @BindView(R.id.loginout)
    SuperTextView loginout;
    @BindView(R.id.fl)
    ConstraintLayout fl;

    private String mParam1;
    private String mParam2;

    /**
     * These three are found by hand in initView rather than bound by ButterKnife, and each gets
     * its own click listener there.
     */
    private SuperTextView liaotian, guanzhu, paihang;

    /**
     * Comes from ButterKnife.bind in onCreateView; onDestroyView unbinds it, which assumes
     * onCreateView ran first.
     */
    private Unbinder unbinder;

    /**
     * Latest profile from a 200 reply. PersonActivity, MyWalletActivity and VIPCenterActivity
     * receive it as-is, so a click before the first reply passes null.
     */
    private UserBean data;

    public MeFragment() {
        // Required empty public constructor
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
        View view = inflater.inflate(R.layout.fragment_me, container, false);

        // Binding also attaches the @OnClick handlers below, so it has to run before initView
        // replaces the listener on liaotian.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onResume calls loadData as well, so the first time the view is shown two userCenter
        // requests are sent.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeFragment.
     */
    public static MeFragment newInstance(String param1, String param2) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData() {
        // subscribeOn puts the request on the io scheduler and observeOn delivers onSuccess on the
        // main thread, whatever order the two are written in; compose(bindToLifecycle()) ties the
        // subscription to this fragment.
        RetrofitManager.getInstance().create(AdminNetManager.class)
                .userCenter(SPUtils.getInstance().getString("userid"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean<UserBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<UserBean> value) {
                        // Any other code leaves data, Environment and the views as they were, with
                        // nothing shown to the user.
                        if (value.getCode() == 200) {
                            data = value.getData();
                            Environment.putUser(value.getData());
                            bindView(value.getData());
                            // The nickname goes to JMessageClient only when MainActivity.jg is
                            // true. Any exception in this block is caught and dropped, so a
                            // failure here never undoes the binding above.
                            if (MainActivity.jg){
                                try {
                                    UserInfo info = JMessageClient.getMyInfo();
                                    // The empty-string concatenation turns a null username into
                                    // the text "null" rather than passing null.
                                    info.setNickname(""+value.getData().getUsername());
                                    JMessageClient.updateMyInfo(UserInfo.Field.nickname, info, new BasicCallback() {
                                        @Override
                                        public void gotResult(int i, String s) {
                                            Log.e("@@@@@", "极光"+i+s);
                                        }
                                    });
                                }catch (Exception e){}

                            }
                        }
                    }
                });
    }

    private void bindView(UserBean data) {
        // The first load decodes the avatar as a Bitmap only so saveImage can write and upload it.
        // With Glide's SimpleTarget, onResourceReady is not called when the load fails, so a
        // failed load neither saves nor uploads anything.
        Glide.with(this)
                .load(RetrofitManager.basePicUrl + data.getHeadpic())
                .asBitmap()
                .error(R.mipmap.logo)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        saveImage(resource);
                    }


                });
        // The second load of the same URL draws into userHeaderImage, falling back to
        // R.mipmap.logo on error. The URL is basePicUrl with getHeadpic appended, so a null
        // headpic yields a URL ending in "null".
        Glide.with(this)
                .load(RetrofitManager.basePicUrl + data.getHeadpic())
                .error(R.mipmap.logo)
                .into(userHeaderImage);
        userName.setText(data.getUsername());
        Leftscore.setText(data.getMoney());
        // Appending "" makes the value a String, so setText shows it as text.
        rightScore.setText(data.getWithdraw_money() + "");
        int user_task_star = data.getUser_task_star();
        int user_reward_star = data.getUser_reward_star();
        taskStar.setStar(user_task_star);
        taskStar.setClickable(false);
        xuanshangStar.setStar(user_reward_star);
        xuanshangStar.setClickable(false);
        userTypeTv.setText(data.getUser_vipString());
    }

    /**
     * Writes the bitmap as a JPEG into a folder under the public Pictures directory, then uploads
     * that file as the JMessage avatar. If the folder cannot be created, both steps are skipped.
     */
    private void saveImage(Bitmap image) {
        // 保存图片到相册
        Random random=new Random();
        // nextInt(10) gives 0 to 9, so files are named JPEG_down0.jpg to JPEG_down9.jpg; at most
        // ten exist, and a later save can overwrite an earlier one.
        String imageFileName = "JPEG_down" + random.nextInt(10) + ".jpg";
        // 首先保存图片
        File storageDir = new File(
                android.os.Environment
                        .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES)
                        + "test");
        // The folder path is the Pictures path with "test" appended with no separator, e.g.
        // /storage/emulated/0/Pictures becomes /storage/emulated/0/Picturestest. success stays
        // true when that folder already exists.
        boolean success = true;
        if (!storageDir.exists()) {
            success = storageDir.mkdirs();
        }
        if (success) {
            File imageFile = new File(storageDir, imageFileName);
            // The path is taken before the write, so the check below passes even when compress or
            // close throws. In that case the upload is still attempted with whatever the file
            // holds.
            String  savedImagePath = imageFile.getAbsolutePath();
            try {
                OutputStream fout = null;
                fout = new FileOutputStream(imageFile);
                // Quality 100 is the highest JPEG setting, so the image is written with the least
                // compression loss.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 更新极光用户头像
            if (savedImagePath != null && !savedImagePath.isEmpty()) {
                try {
                    // The callback only logs the result code and message; any exception thrown
                    // here is swallowed.
                    JMessageClient.updateUserAvatar(new File(savedImagePath), new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                            Log.e("@@@@@", "极光"+i+s);
                        }
                    });
                }catch (Exception e){}
            }
        }
    }

    @Override
    public void onResume() {
        // Reloading on every resume lets changes made in the screens opened from here show on
        // return.
        loadData();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // A view that has this fragment as its listener opens AdviseActivity whichever view it is.
        AdviseActivity.open();
    }


    /**
     * A click does something only if its id also matches one of the cases below; the other bound
     * views pass the switch silently.
     */
    @OnClick({R.id.userHeaderImage, R.id.userName, R.id.userTypeTv, R.id.come, R.id.Leftscore, R.id.rightScore, R.id.wodeqianbao, R.id.huiyuanzhongxin,
            R.id.woderenwu, R.id.wodexuanshang, R.id.qubaoweiquan, R.id.wodehaoyou, R.id.tuipiantuiguang, R.id.jiaochengbanzhu, R.id.yijianfankui, R.id.setting, R.id.liaotian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.come:
                PersonActivity.open(data);
                break;
            case R.id.woderenwu:
                MyTaskActivity.open();
                break;
            case R.id.wodexuanshang:
                MyReward2Activity.open();
                break;
            case R.id.wodehaoyou:
                MyFriendActivity.open(Environment.getUserID());
                break;
            case R.id.wodeqianbao:
                MyWalletActivity.open(data);
                break;
            case R.id.yijianfankui:
                AdviseActivity.open();
                break;
            case R.id.huiyuanzhongxin:
                VIPCenterActivity.open(data);
                break;
            case R.id.jiaochengbanzhu:
                HelpActivity.open();
                break;
            case R.id.qubaoweiquan:
                ReportListActivity.open();
                break;
            case R.id.tuipiantuiguang:
                // The loading dialog is shown before the request and handed to the observer.
                PromptDialog prompDialog = PromptDialogUtils.getPrompDialog(getActivity());
                prompDialog.showLoading("");
                // Unlike loadData, this request is not composed with bindToLifecycle.
                RetrofitManager.getInstance().create(AdminNetManager.class)
                        .inviter(SPUtils.getInstance().getString("userid"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<CommonResonseBean<InviteBean>>(prompDialog) {
                            @Override
                            public void onSuccess(CommonResonseBean<InviteBean> value) {
                                if (value.getCode() == 200) {
                                    String qrcodeStr = value.getData().getUrl();
                                    String qrurl = value.getData().getUser_url();
                                    // Both the url and user_url fields of the invite reply are
                                    // passed on to QrcodeActivity.
                                    QrcodeActivity.open(qrcodeStr,qrurl);
                                }
                            }
                        });

                break;
            // The header image opens the same screen as come, with the same possibly-null data.
            case R.id.userHeaderImage:
                PersonActivity.open(data);
                break;
            case R.id.setting:
                SettingActivity.open();
                break;
        }
    }

    /**
     * loginout opens PersonActivity with data, the same as the header image; nothing else happens
     * in this handler.
     */
    @OnClick(R.id.loginout)
    public void onViewClicked() {
        PersonActivity.open(data);
    }

    /**
     * Runs from onCreateView right after ButterKnife.bind, so the views it finds belong to the
     * freshly inflated layout.
     */
    private void initView(View view) {
        liaotian = view.findViewById(R.id.liaotian);
        guanzhu = view.findViewById(R.id.guanzhu);
        paihang = view.findViewById(R.id.paihang);
        // Setting this listener replaces the one ButterKnife attached for R.id.liaotian, so a
        // click here opens ChatListActivity and never reaches onViewClicked.
        liaotian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatListActivity.open();
            }
        });
        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuanzhuActivity.open();
            }
        });
        paihang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaihangActivity.open();
            }
        });

    }
}
