/*
 * Shows the profile carried by a UserBean and lets the user change the head picture or the name,
 * copying each change to the JMessage account. onResume reloads the bind state, so the
 * verification row is refreshed each time the screen comes back, for example from
 * AuthoUserActivity. A picked image is uploaded through DataResponsibility and its returned data
 * sent to changeUserInfo; a name typed in the dialog is sent to changeUserName. Both chains read
 * the shared headPicPath and userName after a 200 reply, pushing a non-empty path as the JMessage
 * avatar and a non-empty name as the JMessage nickname.
 */
package com.velriria.bishang.ui.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.AccountBindStateBean;
import com.velriria.bishang.bean.UserBean;
import com.velriria.bishang.manager.DataResponsibility;
import com.velriria.bishang.net.AdminNetManager;
import com.velriria.bishang.ui.task.AuthoUserActivity;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.mj.zippo.Environment;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.GlideUtils;
import org.mj.zippo.utils.MatisseUtils;
import org.mj.zippo.utils.UriUtils;

public class PersonActivity extends MultiStatusActivity {

    @BindView(R.id.myheader)
    SuperTextView myheader;
    @BindView(R.id.nickNameStv)
    SuperTextView nickNameStv;
    @BindView(R.id.accountStv)
    SuperTextView accountStv;
    @BindView(R.id.authoStv)
    SuperTextView authoStv;
    @BindView(R.id.userTypeStv)
    SuperTextView userTypeStv;

    @Override
    public int getContentView() {
        return R.layout.activity_person;
    }

    /**
     * Stores the UserBean under "data", the key onCreate reads back.
     */
    public static void open(UserBean data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        ActivityUtils.startActivity(bundle, PersonActivity.class);
    }

    private UserBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "我的资料");
        data = getIntent().getExtras().getParcelable("data");
        GlideUtils.loadUrlInto(this, data.getHeadpic(), myheader.getRightIconIV());
        // The "" prefix makes a null value show as the text "null" instead of passing null to the
        // row.
        accountStv.setRightString("" + data.getUser_vipString());
        // Seeding userName means a later head-picture change also sends this value as the JMessage
        // nickname when it is non-empty.
        userName = data.getUsername();
        nickNameStv.setRightString(data.getName());
        userTypeStv.setRightString(data.getUser_vipString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkAuthencitute();
    }

    /**
     * Uses bindToLifecycle to tie the request to the activity's lifecycle. When isScuccess is
     * true, check_real equal to 1 marks the row verified and not clickable, and any other value
     * makes it clickable again. An unsuccessful reply leaves the row as it was.
     */
    private void checkAuthencitute() {
        RetrofitManager.getInstance().create(AdminNetManager.class).loadBindState(Environment.getUserID())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<CommonResonseBean<AccountBindStateBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<AccountBindStateBean> value) {
                        if (value.isScuccess()) {
                            if (value.getData().getCheck_real() == 1) {
                                authoStv.setRightString("已认证");
                                authoStv.setClickable(false);
                            } else {
                                authoStv.setRightString("去认证");
                                authoStv.setClickable(true);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.myheader, R.id.nickNameStv, R.id.authoStv, R.id.accountStv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myheader:
                // Request code 100 is the one onActivityResult checks for.
                MatisseUtils.pickImage(this, 1, 100);
                break;
            case R.id.nickNameStv:
                // The dialog is kept in alertDialog so the positive-button callback can find the
                // EditText inside the inflated input layout.
                alertDialog = new AlertDialog.Builder(this).setView(R.layout.input).setMessage("设置用户名").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText et = alertDialog.findViewById(R.id.userNmaeEt);
                        userName = et.getText().toString();
                        // Clearing headPicPath keeps the name-change success handler from pushing
                        // an earlier picked picture as the JMessage avatar.
                        headPicPath = null;
                        // The row shows the new name right away, before the server reply arrives.
                        nickNameStv.setRightString(userName);
                        // Wraps the current head picture in a ready response so the name change
                        // can use the same flatMap chain. changeUserName ignores it and sends
                        // userName.
                        CommonResonseBean<String> item = new CommonResonseBean<>();
                        item.setData("" + data.getHeadpic());
                        submitUserName(Observable.just(item));
                    }
                }).setNegativeButton("取消", null).show();
                break;
            case R.id.authoStv:
                AuthoUserActivity.open();
                break;
        }
    }

    private String headPicPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick under request code 100 is handled. The first selected Uri is
        // shown at once, and its file path is kept in headPicPath for the upload and the later
        // avatar update.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            Glide.with(this).load(mSelected.get(0)).centerCrop().into(myheader.getRightIconIV());
            headPicPath = UriUtils.getRealPathFromURI(this, mSelected.get(0));
            uploadData();
        }
    }

    private void uploadData() {
        // Uploads the single picked file; subscribeOn(Schedulers.io()) keeps the upload off the
        // main thread.
        List<File> files = Arrays.asList(new File(headPicPath));
        Observable<CommonResonseBean<String>> upload = DataResponsibility.getInstance().uploadImages(files, this).subscribeOn(Schedulers.io());
        submitHeadPic(upload);
    }

    private void submitHeadPic(Observable<CommonResonseBean<String>> source) {
        // Each upload reply's data is sent to changeUserInfo as the new head picture for the
        // stored userid. The result is handled on the main thread. On code 200 it toasts, then
        // updates the JMessage avatar from the local file and the nickname from userName; the
        // JMessage callbacks only log. Any other code shows a retry toast.
        source.flatMap(s -> RetrofitManager.getInstance().create(AdminNetManager.class)
                .changeUserInfo(SPUtils.getInstance().getString("userid"), s.getData()).subscribeOn(Schedulers.io())).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean value) {
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("修改成功");
                            if (headPicPath != null && !headPicPath.isEmpty()) {
                                JMessageClient.updateUserAvatar(new File(headPicPath), new BasicCallback() {
                                    @Override
                                    public void gotResult(int responseCode, String responseMessage) {
                                        Log.e("@@@@@", "极光" + responseCode + responseMessage);
                                    }
                                });
                            }
                            if (userName != null && !userName.isEmpty()) {
                                // getMyInfo gives the logged-in JMessage user; updateMyInfo sends
                                // only its nickname field.
                                UserInfo info = JMessageClient.getMyInfo();
                                info.setNickname("" + userName);
                                JMessageClient.updateMyInfo(UserInfo.Field.nickname, info, new BasicCallback() {
                                    @Override
                                    public void gotResult(int responseCode, String responseMessage) {
                                        Log.e("@@@@@", "极光" + responseCode + responseMessage);
                                    }
                                });
                            }
                        } else {
                            ToastUtils.showShort("修改失败,请重试");
                        }
                    }
                });
    }

    /**
     * Shared by both submit chains: set from the bean in onCreate and from the dialog, and read
     * only when a server reply arrives.
     */
    private String userName = "";
    private AlertDialog alertDialog;

    private void submitUserName(Observable<CommonResonseBean<String>> source) {
        // The source item is ignored and only the current userName is sent to changeUserName.
        // Success handling matches submitHeadPic. Because the dialog clears headPicPath, only the
        // nickname branch runs unless a new picture was picked before the reply came back.
        source.flatMap(s -> RetrofitManager.getInstance().create(AdminNetManager.class)
                .changeUserName(SPUtils.getInstance().getString("userid"), userName).subscribeOn(Schedulers.io())).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean value) {
                        if (value.getCode() == 200) {
                            ToastUtils.showShort("修改成功");
                            if (headPicPath != null && !headPicPath.isEmpty()) {
                                JMessageClient.updateUserAvatar(new File(headPicPath), new BasicCallback() {
                                    @Override
                                    public void gotResult(int responseCode, String responseMessage) {
                                        Log.e("@@@@@", "极光" + responseCode + responseMessage);
                                    }
                                });
                            }
                            if (userName != null && !userName.isEmpty()) {
                                UserInfo info = JMessageClient.getMyInfo();
                                info.setNickname("" + userName);
                                JMessageClient.updateMyInfo(UserInfo.Field.nickname, info, new BasicCallback() {
                                    @Override
                                    public void gotResult(int responseCode, String responseMessage) {
                                        Log.e("@@@@@", "极光" + responseCode + responseMessage);
                                    }
                                });
                            }
                        } else {
                            ToastUtils.showShort("修改失败,请重试");
                        }
                    }
                });
    }
}
