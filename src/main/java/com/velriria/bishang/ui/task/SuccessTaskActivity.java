/*
 * Confirms a task sign-up. It parses the JSON string passed in as "s" for the remaining time and
 * the order id, then shows "距离任务结束还有" with the time highlighted. The button opens
 * TaskDetailActivity for the task id with mode 1 and the parsed order id.
 */
package com.velriria.bishang.ui.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import org.mj.zippo.common.MultiStatusActivity;
import com.velriria.bishang.R;
import com.velriria.bishang.ui.mianDetail.TaskDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessTaskActivity extends MultiStatusActivity {


    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.successTv)
    TextView successTv;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.btn)
    TextView btn;
    /**
     * Task id from the extras. It is forwarded unchanged to the detail screen.
     */
    private String taskid;
    /**
     * Remaining time as returned under "surplus_time". It is replaced by a space when missing or
     * empty.
     */
    private String time;
    /**
     * Order id from "or_id". It stays null if the key is absent.
     */
    private String orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "报名成功");

        String s = getIntent().getExtras().getString("s");
        taskid = getIntent().getExtras().getString("taskid");
        // When s is null or not valid JSON, jsonObject stays empty and both keys read as missing.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each key is read in its own try block, so a missing "surplus_time" does not stop "or_id"
        // from being read. A missing key only logs and leaves the field null.
        try {
            time = jsonObject.getString("surplus_time");
        } catch (JSONException e) {
            e.printStackTrace();

        }
        try {
            orderid = jsonObject.getString("or_id");
        } catch (JSONException e) {
            e.printStackTrace();

        }


        String blackFont = "距离任务结束还有\n";
        // Covers both null and "". A single space keeps the coloured segment non-empty.
        if (TextUtils.isEmpty(time)) {
            time = " ";
        }
        SpanUtils spanUtils = new SpanUtils();
        // SpanUtils applies setForegroundColor to the segment appended just before it, so only the
        // time turns yellow and the prefix keeps the default colour.
        SpanUtils append = spanUtils.append(blackFont).append(time).setForegroundColor(getResources().getColor(R.color.yellowcolor));
        tips.setText(append.create());
        btn.setText("去做任务");


    }

    @Override
    public int getContentView() {
        return R.layout.activity_success_tips;
    }

    /**
     * Stores the raw response string and task id under the keys onCreate reads.
     */
    public static void open(String s, String taskid) {
        Bundle bundle = new Bundle();
        bundle.putString("s", s);
        bundle.putString("taskid", taskid);
        ActivityUtils.startActivity(bundle, SuccessTaskActivity.class);
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // orderid may be null here if the response lacked "or_id".
        TaskDetailActivity.open(taskid, 1, orderid);
    }
}
