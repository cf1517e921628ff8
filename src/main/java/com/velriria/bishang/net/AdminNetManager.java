/*
 * Declares the server's HTTP endpoints as a Retrofit service interface. Retrofit turns each method
 * into one request, and resolves a relative path against the base URL of the Retrofit instance
 * that creates it. Most methods are form posts. Each @Field argument becomes one name=value pair
 * of a url-encoded body, and Retrofit leaves out any pair whose value is null. Results come back
 * as RxJava Observables, most of them wrapping CommonResonseBean. Several paths are reached by
 * more than one method, which differ in the fields they send or in the bean the reply is read
 * into.
 */
package com.velriria.bishang.net;

import com.velriria.bishang.b.InviteBean;
import com.velriria.bishang.b.QuestionTypeBean;
import com.velriria.bishang.bean.AboutBean;
import com.velriria.bishang.bean.AccountBindStateBean;
import com.velriria.bishang.bean.AccountDetailBean;
import com.velriria.bishang.bean.BannerBean;
import com.velriria.bishang.bean.DoTaskDetailBean;
import com.velriria.bishang.bean.FriendBean;
import com.velriria.bishang.bean.FriendCircleBean;
import com.velriria.bishang.bean.GrenadeBean;
import com.velriria.bishang.bean.ImageRecommendBean;
import com.velriria.bishang.bean.MessageBean;
import com.velriria.bishang.bean.OrderBean;
import com.velriria.bishang.bean.OrderResultBean;
import com.velriria.bishang.bean.PacketBean;
import com.velriria.bishang.bean.PayBean;
import com.velriria.bishang.bean.QuestionBean;
import com.velriria.bishang.bean.RedDetailBean;
import com.velriria.bishang.bean.ReportBean;
import com.velriria.bishang.bean.ReportItemBean;
import com.velriria.bishang.bean.RewardDetailBean;
import com.velriria.bishang.bean.SubRewardBean;
import com.velriria.bishang.bean.SubTaskBean;
import com.velriria.bishang.bean.TaskBean;
import com.velriria.bishang.bean.TaskCategaryBean;
import com.velriria.bishang.bean.TaskDetailBean;
import com.velriria.bishang.bean.TaskDetailBean1;
import com.velriria.bishang.bean.UserBean;
import com.velriria.bishang.bean.VIPType;
import com.velriria.bishang.task.TaskSummaryBean;
import com.velriria.bishang.ui.task.TimeMoneyBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.mj.zippo.bean.CommonResonseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Instances come from Retrofit's create, as N.net() does, and hold no state of their own. With
 * Retrofit's RxJava adapter, an Observable sends its request only when subscribed, and sends it
 * again for each new subscription.
 */
public interface AdminNetManager {
    /**
     * The server sees the form key, not the Java parameter name, so accountName goes out as mobile
     * and pwd as password.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<CommonResonseBean<UserBean>> login(@Field("mobile") String accountName, @Field("password") String pwd);

    /**
     * type is a primitive int, so it is always sent as its decimal text; for example, 2 becomes
     * type=2.
     */
    @FormUrlEncoded
    @POST("user/get_verify")
    Observable<CommonResonseBean<Integer>> getCode(@Field("mobile") String phoneNumber, @Field("type") int type);

    /**
     * The result is a raw CommonResonseBean, so no data type is given for converting its payload.
     * A null inviter is dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("user/reg")
    Observable<CommonResonseBean> register(@Field("mobile") String phoneNumber,
                                           @Field("code") String code,
                                           @Field("password") String password,
                                           @Field("inviter") String inviter);

    @FormUrlEncoded
    @POST("user/user_info")
    Observable<CommonResonseBean<UserBean>> userCenter(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("index/sowing")
    Observable<CommonResonseBean<List<BannerBean>>> bannerImageList(@Field("cate_id") String cateId);

    /**
     * Each of the three filters can be skipped by passing null, because a null field is left out
     * of the body.
     */
    @FormUrlEncoded
    @POST("index/tasklists")
    Observable<CommonResonseBean<List<TaskBean>>> taskList(@Field("orderby") String orderby, @Field("cate_id") String cateId, @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("index/news")
    Observable<CommonResonseBean<List<MessageBean>>> messageList(@Field("user_id") String userId);

    /**
     * news_detail below posts to the same path with the same two fields in the opposite order, and
     * reads the data as a plain Object.
     */
    @FormUrlEncoded
    @POST("index/news_detail")
    Observable<CommonResonseBean<MessageBean>> messageDetail(@Field("user_id") String userId, @Field("mes_id") String messageId);

    /**
     * This method shares user/recharge with vipTypes, which posts no fields at all. This one sends
     * user_id and money, with money as text exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST("user/recharge")
    Observable<CommonResonseBean<OrderBean>> recharge(@Field("user_id") String userId, @Field("money") String totalMoney);

    /**
     * imageRecommend and inviter post the same single field to user/inviter. The three methods
     * differ only in the bean the data is converted into.
     */
    @FormUrlEncoded
    @POST("user/inviter")
    Observable<CommonResonseBean<UserBean>> getInviteFriends(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("user/forget_pwd")
    Observable<CommonResonseBean> forgetPassword(@Field("mobile") String accountName, @Field("code") String code, @Field("pwdone") String password);

    @FormUrlEncoded
    @POST("user/feedback")
    Observable<CommonResonseBean> feedback(@Field("user_id") String userId, @Field("content") String content);

    @FormUrlEncoded
    @POST
    Observable<CommonResonseBean<OrderBean>> publicTask(@Field("task_user_id") String taskUserId, @Field("task_title") String taskTitle, @Field("task_describe") String taskDesc, @Field("task_cate_id") String taskCateId, @Field("task_condition") String taskCondition, @Field("task_money") String taskMoney, @Field("task_number") String taskCount, @Field("task_keyword") String taskTags, @Field("task_end_time") String taskTimeEnd, @Field("task_show_time") String taskTimeShow, @Field("task_step_desc") String taskStepDesc, @Field("task_step_img") String taskStepImages, @Field("task_id") String taskId, @Field("task_exam_time") int task_exam_time, @Field("task_url") String taskUrl,@Field("task_step_type") String step_type,
                                                        @Field("task_info")String task_info, @Field("task_example") String task_example,@Url String url);

    /**
     * This has the same shape as publicTask, with its URL also taken from the last argument. It
     * has no task_money, task_number or task_show_time fields, so an edit never sends those three
     * values.
     */
    @FormUrlEncoded
    @POST
    Observable<CommonResonseBean<OrderBean>> editTask(@Field("task_user_id") String taskUserId, @Field("task_title") String taskTitle, @Field("task_describe") String taskDesc, @Field("task_cate_id") String taskCateId, @Field("task_condition") String taskCondition, @Field("task_keyword") String taskTags, @Field("task_end_time") String taskTimeEnd,  @Field("task_step_desc") String taskStepDesc, @Field("task_step_img") String taskStepImages, @Field("task_id") String taskId, @Field("task_exam_time") int task_exam_time, @Field("task_url") String taskUrl,@Field("task_step_type") String step_type,
                                                        @Field("task_info")String task_info, @Field("task_example") String task_example,@Url String url);

    @FormUrlEncoded
    @POST("user/friends")
    Observable<CommonResonseBean<FriendBean>> getMyFriends(@Field("user_id")String userId, @Field("uid") String uid);

    @POST("task/hot_search")
    Observable<CommonResonseBean<List<String>>> hotSearch();

    @GET("index/is_upgrades")
    Observable<CommonResonseBean<UpdateBean>> is_upgrades();

    /**
     * page is an int and always goes in the body. Any null filter string is left out, so a caller
     * can page through results with only some filters set.
     */
    @POST("task/task_index")
    @FormUrlEncoded
    Observable<CommonResonseBean<List<TaskBean>>> tasks(@Field("type_id") String typeId,
                                                        @Field("task_cate_id") String task_cate_id,
                                                        @Field("task_orderby") String task_orderby,
                                                        @Field("keyword") String keyword,
                                                        @Field("page") int page);

    @POST("task/type_list")
    Observable<CommonResonseBean<List<TaskCategaryBean>>> taskCategary();

    /**
     * Unlike most methods here, the reply is converted straight into AboutBean with no
     * CommonResonseBean wrapper. AboutBean must therefore match the whole response body.
     */
    @POST("index/about")
    Observable<AboutBean> aboutm();

    /**
     * payment and task_pay both post to index/payment and convert the reply straight into PayBean.
     * The first argument goes out as ordernumber despite its parameter name. Here type is a String
     * and is omitted when null.
     */
    @POST("index/payment")
    @FormUrlEncoded
    Observable<PayBean>  payment(@Field("ordernumber") String task_id,
                                                    @Field("money") String money,
                                                    @Field("type") String type,
                                                    @Field("pay_type") String pay_type,
                                                    @Field("pay_user_id") String user_id);

    /**
     * This sends the same request as payment, but type is an int that is always sent, and the body
     * lists its fields in a different order.
     */
    @POST("index/payment")
    @FormUrlEncoded
    Observable<PayBean>  task_pay(@Field("ordernumber") String task_id,
                             @Field("money") String money,
                             @Field("pay_type") String pay_type,
                             @Field("type") int type,
                             @Field("pay_user_id") String user_id);

    @POST("user/inviter")
    @FormUrlEncoded
    Observable<CommonResonseBean<ImageRecommendBean>> imageRecommend(@Field("user_id") String userId);

    @POST("user/inviter")
    @FormUrlEncoded
    Observable<CommonResonseBean<InviteBean>> inviter(@Field("user_id") String userId);

    /**
     * Money and count are passed through as text, so any number formatting must happen before the
     * call.
     */
    @POST("task/red_packet")
    @FormUrlEncoded
    Observable<CommonResonseBean<OrderBean>> publishRedPacket(@Field("pack_user_id") String userId,@Field("pack_money") String totalMoney,
                                                              @Field("pack_num") String redCount,@Field("pack_task_id") String redTaskId);
    @GET("user/rule")
    Observable<CommonResonseBean<String>> introduct();



    /**
     * profitDetail posts the same field to user/profit_detail and reads the data as a UserBean
     * instead of Profit1.
     */
    @POST("user/profit_detail")
    @FormUrlEncoded
    Observable<CommonResonseBean<Profit1>> profit_detail(@Field("user_id") String userId);

    @POST("user/account")
    @FormUrlEncoded
    Observable<CommonResonseBean<AccountDetailBean>> billDetail(@Field("user_id") String userId, @Field("type") String type);

    /**
     * pay_deposit and backmoney send the same three fields to different paths. The int type is
     * always included.
     */
    @FormUrlEncoded
    @POST("user/pay_deposit")
    Observable<CommonResonseBean<OrderBean>> pay_deposit(@Field("user_id") String userId, @Field("money") String money, @Field("type") int i);

    @FormUrlEncoded
    @POST("user/downpayment")
    Observable<CommonResonseBean<OrderBean>> backmoney(@Field("user_id") String userId, @Field("money") String money, @Field("type") int i);

    @GET("user/problem_cate")
    Observable<CommonResonseBean<List<QuestionTypeBean>>> problem_cate();

    /**
     * 获取问题列表
     * @param proCateId
     * @return
     */
    @POST("user/help")
    @FormUrlEncoded
    Observable<CommonResonseBean<List<QuestionBean>>> help(@Field("pro_cate_id") String proCateId);


    @FormUrlEncoded
    @POST("task/add_task_time")
    Observable<CommonResonseBean<OrderBean>> add_task_time(@Field("task_id") String task_id, @Field("task_show_time") String task_show_time);

    @POST("task/reward_sys_top")
    Observable<CommonResonseBean<List<TimeMoneyBean>>> toping();

    @FormUrlEncoded
    @POST("task/reward_stick")
    Observable<CommonResonseBean<OrderBean>> upTask(@Field("top_task_id") String task_id,@Field("sysop_id")String price_id);


    @FormUrlEncoded
    @POST("task/my_reward_state")
    Observable<CommonResonseBean<Reward>> my_reward_state(@Field("user_id") String userId);

    /**
     * type is a boxed Integer, so passing null leaves type out of the body entirely. This differs
     * from the primitive int type of users_task, which is always sent.
     */
    @FormUrlEncoded
    @POST("task/my_reward")
    Observable<CommonResonseBean<List<TaskBean>>> users_reward(@Field("user_id") String userId, @Field("type") Integer type);

    @FormUrlEncoded
    @POST("task/my_task")
    Observable<CommonResonseBean<List<TaskBean>>> users_task(@Field("user_id") String userId, @Field("type") int type, @Field("or_task_id") String taskId);

    /**
     * getxuanshangList also posts to user/user_zitask. It sends type as text, sends no page, and
     * reads the data as one UserBean instead of a list.
     */
    @FormUrlEncoded
    @POST("user/user_zitask")
    Observable<CommonResonseBean<List<SubTaskBean>>> users_sub_reward(@Field("user_id") String userId, @Field("task_id") String task_id, @Field("type") int type, @Field("page") int page);

    @FormUrlEncoded
    @POST("user/user_zitask")
    Observable<CommonResonseBean<UserBean>> getxuanshangList(@Field("user_id") String userId, @Field("type") String type, @Field("task_id") String task_id);

    @FormUrlEncoded
    @POST("task/reward_suspend")
    Observable<CommonResonseBean> stopTaskOrSuspend(@Field("task_id") String task_id, @Field("or_type") String type);

    @FormUrlEncoded
    @POST("index/withdraw")
    Observable<CommonResonseBean> revoke(@Field("task_id") String task_id);

    /**
     * task_id is an int here, while most task ids in this interface are Strings. The server
     * receives its decimal text.
     */
    @FormUrlEncoded
    @POST("task/my_reward_delete")
    Observable<CommonResonseBean<Object>> my_reward_delete(@Field("task_id") int task_id);

    @FormUrlEncoded
    @POST("task/reward_rule")
    Observable<CommonResonseBean<TaskSummaryBean>> reward_rule(@Field("task_id") String task_id);

    @FormUrlEncoded
    @POST("task/examine")
    Observable<CommonResonseBean> task_examine(@Field("or_examine_con") String task_examine_content, @Field("or_examine_img") String task_examine_pic, @Field("or_id") String or_id);

    @POST("welfare/index")
    Observable<CommonResonseBean<List<FriendCircleBean>>> welfare();

    @FormUrlEncoded
    @POST("welfare/welfare_detail")
    Observable<CommonResonseBean<FriendCircleBean>> fulidetail(@Field("welfare_id") String welfare_id);

    /**
     * The second argument is named tasktypeId but is sent as welfare_id, and the third is sent as
     * user_id.
     */
    @FormUrlEncoded
    @POST("welfare/welfare_reward")
    Observable<CommonResonseBean<OrderBean>> welfare_reward(@Field("money") String money, @Field("welfare_id") String tasktypeId, @Field("user_id") String user_id_re);
    @FormUrlEncoded
    @POST("welfare/welfare_comment")
    Observable<CommonResonseBean> evalute(@Field("user_id")String uid,@Field("welfare_id") String welfareid,@Field("content") String content);
    @POST("task/task_report")
    Observable<CommonResonseBean<List<ReportItemBean>>> reportlist();

    /**
     * This posts to the fixed path task/reward_save with the fields of publicTask minus
     * task_money, task_exam_time, task_url, task_step_type, task_info and task_example.
     */
    @FormUrlEncoded
    @POST("task/reward_save")
    Observable<CommonResonseBean<OrderBean>> rewardManager(@Field("task_id") String task_id, @Field("task_user_id") String task_user_id, @Field("task_title") String task_title,
                                                           @Field("task_describe") String task_describe, @Field("task_cate_id") String category, @Field("task_condition") String task_condition,
                                                           @Field("task_number") String task_number, @Field("task_keyword") String tags, @Field("task_end_time") String end_time, @Field("task_show_time") String show_time,
                                                           @Field("task_step_desc") String task_step_desc, @Field("task_step_img") String task_step_img);

    /**
     * The two-argument overload below posts to the same path. Because a null field is dropped,
     * calling it with a null type sends exactly this body.
     */
    @FormUrlEncoded
    @POST("task/my_task_delete")
    Observable<CommonResonseBean<Object>> my_task_delete(@Field("or_id") String taskId);

    @FormUrlEncoded
    @POST("task/report")
    Observable<CommonResonseBean> report(@Field("user_id") String user_id, @Field("task_id") String task_id, @Field("issue_id") String issue_id, @Field("supply") String supply);

    @FormUrlEncoded
    @POST("user/user_report")
    Observable<CommonResonseBean<List<ReportBean>>> userreportlist(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("task/reward_detail")
    Observable<CommonResonseBean<RewardDetailBean>> reward_detail(@Field("or_id") String orId);

    @FormUrlEncoded
    @POST("task/reward_examine")
    Observable<CommonResonseBean> reward_examine(@Field("or_id") String or_id, @Field("or_state") String or_state, @Field("task_user_id") String task_user_id, @Field("or_refuse") String or_refuse);

    @FormUrlEncoded
    @POST("task/openpacket")
    Observable<CommonResonseBean<OrderBean>> openpacket(@Field("up_user_id") String user_id,@Field("up_packet_id")String packet_id);

    @FormUrlEncoded
    @POST("task/packetdetail")
    Observable<CommonResonseBean<RedDetailBean>> packetdetail(@Field("user_id") String user_id,@Field("packet_id")String packet_id);

    /**
     * This is the same request as profit_detail above, with the data read as a UserBean.
     */
    @FormUrlEncoded
    @POST("user/profit_detail")
    Observable<CommonResonseBean<UserBean>> profitDetail(@Field("user_id") String user_id);


    @FormUrlEncoded
    @POST("task/packetlists")
    Observable<CommonResonseBean<List<PacketBean>>> redPacketList(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("task/task_detail")
    Observable<CommonResonseBean<TaskBean>> getTaskDetail(@Field("task_id") String task_id, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("user/users_task")
    Observable<CommonResonseBean<List<TaskDetailBean>>> getUsersTask(@Field("user_id") String user_id, @Field("task_type") String task_type);

    @Streaming
    @GET("task/export_data")
    Call<ResponseBody> downloadData(@Query("task_id") String taskId);

    @FormUrlEncoded
    @POST("user/task_detail")
    Observable<CommonResonseBean<TaskDetailBean1>> getTaskDetailwei(@Field("task_id") String task_id);

    /**
     * This posts to user/recharge with no fields, unlike recharge, and reads the data as a list of
     * VIPType.
     */
    @POST("user/recharge")
    Observable<CommonResonseBean<List<VIPType>>> vipTypes();
    @POST("user/user_recharge")
    @FormUrlEncoded
    Observable<CommonResonseBean<OrderBean>> getPayOrder(@Field("user_id") String user_id,@Field("re_id") String re_id);

    @GET("user/agreement")
    Observable<CommonResonseBean<String>> getProtocl();

    @POST("task/sign_up")
    @FormUrlEncoded
    Observable<CommonResonseBean> signUp(@Field("task_id") String task_id,@Field("user_id")String user_id);


    /**
     * subrewarddetail posts the same order_id field to user/users_taskdetail. Only the result bean
     * differs between the two methods.
     */
    @POST("user/users_taskdetail")
    @FormUrlEncoded
    Observable<CommonResonseBean<DoTaskDetailBean>> doTaskDetail(@Field("order_id")String order_id);

    @POST("user/users_taskdetail")
    @FormUrlEncoded
    Observable<CommonResonseBean<SubRewardBean>> subrewarddetail(@Field("order_id")String order_id);


    @POST("task/user_task_detail")
    @FormUrlEncoded
    Observable<CommonResonseBean<OrderResultBean>> user_task_detail(@Field("or_id") String or_id);
    @POST("user/task_state")
    @FormUrlEncoded
    Observable<CommonResonseBean<String>> checkOrder(@Field("order_id") String order_id,@Field("task_content") String task_content,@Field("order_type") String order_type);
    /**
     * The given RequestBody is sent as the whole body with no form encoding. Its bytes and content
     * type come entirely from the caller, for instance a multipart body built around a file.
     */
    @POST("index/do_uploads")
    Observable<CommonResonseBean<String>> uploadFile(
            @Body RequestBody file
    );

    /**
     * end_jietime is an int and always sent, while the four String fields are omitted when null.
     */
    @POST("welfare/welfare_add")
    @FormUrlEncoded
    Observable<CommonResonseBean> publishFuli(@Field("user_id") String userId, @Field("title") String title,
                                              @Field("content") String content, @Field("images") String images,
                                              @Field("end_jietime") int end_jietime
    );



    @FormUrlEncoded
    @POST("user/update_mobile")
    Observable<CommonResonseBean<UserBean>> update_mobile(@Field("user_id") String user_id, @Field("mobile") String mobile, @Field("mobile_code") String mobile_code, @Field("ord_mobile") String ord_mobile);


    @FormUrlEncoded
    @POST("user/binding_alipay")
    Observable<CommonResonseBean<String>> binding_alipay(@Field("user_id") String user_id,@Field("username") String username,
                                                         @Field("name")String realname, @Field("mobile") String mobile,
                                                         @Field("mobile_code") String code,@Field("type") String type);


    @FormUrlEncoded
    @POST("user/user_put_forward")
    Observable<CommonResonseBean<String>> widthDraw(@Field("user_id") String user_id,@Field("tx_money") String tx_money);


    /**
     * user/update_info is posted by changeUserInfo and changeUserName. Each sends user_id plus one
     * field: headpic here and username in changeUserName.
     */
    @FormUrlEncoded
    @POST("user/update_info")
    Observable<CommonResonseBean> changeUserInfo(@Field("user_id") String user_id,@Field("headpic") String headpic);
    @FormUrlEncoded
    @POST("user/update_info")
    Observable<CommonResonseBean> changeUserName(@Field("user_id") String user_id,@Field("username") String username);

    @FormUrlEncoded
    @POST("user/wx_binding")
    Observable<CommonResonseBean<String>> bindWeixin(@Field("user_id")String user_id,@Field("weixin_username")String weixin_username,@Field("weixin_name")String weixin_name,@Field("mobile")String mobile,@Field("code")String code);

    @FormUrlEncoded
    @POST("user/wallet_recharge")
    Observable<CommonResonseBean<OrderBean>> wallet_recharge(@Field("user_id")String user_id,@Field("money")String money);


    @FormUrlEncoded
    @POST("user/judge_userinfo")
    Observable<CommonResonseBean<AccountBindStateBean>> loadBindState(@Field("user_id") String user_id);

    @POST("user/grenade")
    @FormUrlEncoded
    Observable<CommonResonseBean<GrenadeBean>> grenade(@Field("user_id")String userId);

    /**
     * With a non-null type, this adds a type field to the same task/my_task_delete request that
     * the one-argument overload sends.
     */
    @FormUrlEncoded
    @POST("task/my_task_delete")
    Observable<CommonResonseBean<Object>> my_task_delete(@Field("or_id") String taskId,@Field("type") String type);

    @POST("user/realname")
    @FormUrlEncoded
    Observable<CommonResonseBean> authoName(@Field("real_name")String realname,@Field("user_id") String user_id,@Field("mobile") String mobile,@Field("mobile_code") String mobile_code,@Field("real_cardid")String real_cardid);

    @POST("user/update_password")
    @FormUrlEncoded
    Observable<CommonResonseBean> changePassword(@Field("user_id") String user_id,@Field("mobile") String mobile,@Field("mobile_code") String mobile_code,@Field("password") String password,@Field("firmpassword")String firmpassword);

    @POST("user/complaint")
    @FormUrlEncoded
    Observable<CommonResonseBean> complaint(@Field("user_id")String user_id,@Field("content")String content,@Field("task_id")String task_id);

    @POST("index/news_detail")
    @FormUrlEncoded
    Observable<CommonResonseBean<Object>> news_detail(@Field("mes_id")String mes_id,@Field("user_id")String user_id);
}
