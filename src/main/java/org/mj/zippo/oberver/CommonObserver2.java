/*
 * Base RxJava observer that clears loading widgets when a result or error arrives, then hands the
 * value or error to the subclass. Each constructor sets zero to two of three optional widgets: a
 * status view, a refresh layout and a prompt dialog. Each widget is touched only when it is
 * non-null. onNext also toasts the server message of a failed CommonResonseBean before calling
 * onSuccess. onError toasts the error text unless the subclass's onFailure claims the error.
 */
package org.mj.zippo.oberver;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import me.leefeng.promptlibrary.PromptDialog;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.exception.NoNetException;

public abstract class CommonObserver2<T> implements Observer<T> {

    private final String TAG = "NetWork";
    private SmartRefreshLayout refreshLayout;
    private PromptDialog prompDialog;
    /**
     * Package-private, unlike the other two widgets, so code in this package can reach it.
     */
    MultipleStatusView statusView;

    public CommonObserver2() { }

    public CommonObserver2(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public CommonObserver2(PromptDialog prompDialog) {
        this.prompDialog = prompDialog;
    }

    public CommonObserver2(MultipleStatusView statusView) {
        this.statusView = statusView;
    }


    public CommonObserver2(MultipleStatusView statusView, PromptDialog prompDialog) {
        this.prompDialog = prompDialog;
        this.statusView = statusView;
    }

    public CommonObserver2(MultipleStatusView statusView, SmartRefreshLayout refreshLayout) {
        this.statusView = statusView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel its own subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        if (statusView != null) {
            statusView.showContent();
        }
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
        }
        if (prompDialog != null) {
            prompDialog.dismiss();
        }
        // A response whose code is not 200 still reaches onSuccess. The toast is only a notice, so
        // subclasses must check the code themselves.
        if (t instanceof CommonResonseBean) {
            CommonResonseBean commonResonseBean = (CommonResonseBean) t;
            if (commonResonseBean.getCode() != 200) {
                // An empty message and two fixed server texts are not toasted; any other message
                // is shown as is.
                if (!TextUtils.isEmpty(commonResonseBean.getMsg()) && !"获取失败".equals(commonResonseBean.getMsg())&& !commonResonseBean.getMsg().equals("不能领取自己的红包")) {
                    ToastUtils.showShort("" + commonResonseBean.getMsg());
                }
            }
        }
        onSuccess(t);
    }

    public abstract void onSuccess(T result);

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // NoNetException does not stop here. After the fixed toast and the no-network page,
        // teardown runs, and the exception's own message can be toasted as well.
        if (e instanceof NoNetException) {
            ToastUtils.showShort("无法连接网络");
            if (statusView != null) {
                statusView.showNoNetwork();
            }
        }
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
        }
        if (prompDialog != null) {
            prompDialog.dismiss();
        }
        // Returning true suppresses only the message toast; the widgets have already been cleared
        // above.
        if (onFailure(e)) {
            return;
        }
        String errorMsg = e.getMessage();

        if (statusView != null) {
            if (!TextUtils.isEmpty(errorMsg) && !"获取失败".equals(errorMsg)) {
                ToastUtils.showShort(errorMsg);
            }
        } else {
            if (!TextUtils.isEmpty(errorMsg) && !"获取失败".equals(errorMsg)) {
                ToastUtils.showShort(errorMsg);
            }
        }
    }

    /**
     * Default hook: returning false keeps the generic toast of the error message.
     */
    public boolean onFailure(Throwable e) {
        return false;
    }


    /**
     * Teardown lives only in onNext and onError, so a stream that completes without emitting
     * leaves the widgets as they were.
     */
    @Override
    public void onComplete() {

    }
}
