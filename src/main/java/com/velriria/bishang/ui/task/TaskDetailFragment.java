/*
 * Shows a task's steps as a vertical list, one row per step, with an index, a title, a main image
 * and, for type "1" steps, a slot where the user picks an image and uploads it. The host fills the
 * list through setData, which splits delimited strings into TaskItemBean rows and stores the flags
 * that convert reads when it draws each row. A picked image returns through onActivityResult. That
 * method marks the row with a local path, uploads the file, and then stores the server path or
 * clears the row. setData and the getters rely on initView having built dataList and the adapter,
 * so they need the view created first.
 */
package com.velriria.bishang.ui.task;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.velriria.bishang.Logger;
import com.velriria.bishang.R;
import com.velriria.bishang.bean.TaskDetailBean;
import com.velriria.bishang.ui.image.FileUtil;
import com.velriria.bishang.url.Config;
import com.velriria.bishang.url.ToastUtil;
import com.wildma.pictureselector.ImageUtils;
import com.zhihu.matisse.Matisse;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.bean.TaskItemBean;
import org.mj.zippo.http.RetrofitManager;
import org.mj.zippo.ui.PhotoViewActivity;
import org.mj.zippo.utils.MatisseUtils;
import org.mj.zippo.utils.UriUtils;

import static android.app.Activity.RESULT_OK;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TaskDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TaskDetailFragment extends Fragment {
    /**
     * These are the Bundle keys read back in onCreate. The stored key text differs from the
     * constant names, so reads must go through these constants.
     */
    private static final String ARG_TASK_ID = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.taskLl)
    RecyclerView recyclerView;
    /**
     * This is the adapter's backing list. setData and onActivityResult change it in place and then
     * notify the adapter. Assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<TaskItemBean> dataList;
    private CommonAdapter<TaskItemBean> commonAdapter;
    private String taskId;
    private String mParam2;
    Unbinder unbinder;
    /**
     * Set from setData's ifyidu. When it is "0", convert shows only the main image (clear if isme
     * is 1, blurred otherwise) and never sets the upload slot. Any other value also draws the
     * upload slot.
     */
    private String ifjq = "";
    /**
     * The number of type "1" rows counted by the last setData call, returned by gettypesize.
     */
    int size = 0;
    int isme = 0;
    public TaskDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TaskDetailFragment.
     */
    public static TaskDetailFragment newInstance(String taskId, String param2) {
        // The values go into the arguments Bundle so they survive re-creation of the fragment;
        // onCreate reads them back.
        TaskDetailFragment fragment = new TaskDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TASK_ID, taskId);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor, and then
        // taskId and mParam2 stay null.
        if (getArguments() != null) {
            taskId = getArguments().getString(ARG_TASK_ID);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Set from setData's xianshi. Outside the ifjq "0" branch, a type "1" row hides its upload
     * slot when this is 0 or 2, and otherwise shows the slot with a picker.
     */
    int xs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_task_detail, container, false);
        // Binding must come before initView, which uses recyclerView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        loadData();
        return view;
    }

    private void loadData() {
    }

    private void bindview(CommonResonseBean<TaskDetailBean> value) {
        TaskDetailBean data = value.getData();

    }


    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        dataList = new ArrayList<>();
        // convert reads dataList by position, so edits to the list appear after
        // notifyDataSetChanged.
        commonAdapter = new CommonAdapter<TaskItemBean>(getContext(), R.layout.task_detail_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, final TaskItemBean o, final int position) {


                final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                // Integer division runs before the multiply. For example, a 1080-pixel display
                // with a 105-pixel offset gives width 975, and each image is then 975/5*2 = 390
                // pixels wide; a 1920-pixel height gives 640.
                int width = wm.getDefaultDisplay().getWidth()-Logger.dip2px(getActivity(),35);
                int height = wm.getDefaultDisplay().getHeight();

                RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(holder.getView(R.id.imageView).getLayoutParams()));
                imageLayoutParams.width=width/5 *2;
                imageLayoutParams.height=height/3;
                holder.getView(R.id.imageView).setLayoutParams(imageLayoutParams);


                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(holder.getView(R.id.addpic).getLayoutParams()));
                layoutParams.setMargins(Logger.dip2px(getActivity(),10),0,0,0);
                layoutParams.width=width/5 *2;
                layoutParams.height=height/3;
                holder.getView(R.id.addpic).setLayoutParams(layoutParams);

                // Raises the label to the top of its parent's drawing order so the resized images
                // do not cover it.
                holder.getView(R.id.shuoming).bringToFront();
                holder.setText(R.id.indexTv, String.valueOf(position + 1));

                // This is placeholder text; the step's own title replaces it near the end of
                // convert.
                holder.setText(R.id.title, "没有描述");
                String headpic  = o.getUrl();
                // Ensures exactly one slash between basePicUrl and the path, for the thumbnails and
                // the click handlers alike.
                if(!headpic.startsWith("/")){
                    headpic="/"+headpic;
                }
                final String pic = headpic;

                // In this mode, isme decides whether the main image is shown plainly or blurred.
                // Either way, a click opens PhotoViewActivity on the same full URL.
                if (ifjq.equals("0")){
                    if (isme==1){
                        Glide
                                .with(getContext())
                                .load(RetrofitManager.basePicUrl+headpic)
                                .into((ImageView) holder.getView(R.id.imageView));
                        holder.setOnClickListener(R.id.imageView, v -> {
                            PhotoViewActivity.open(RetrofitManager.basePicUrl + pic);
                        });
                    }else {
                        // The image is blurred with radius 20, and the viewer is opened with the
                        // extra "1" argument.
                        Glide
                                .with(getContext())
                                .load(RetrofitManager.basePicUrl+headpic)
                                .crossFade()
                                .dontAnimate()
                                .bitmapTransform(new BlurTransformation(getContext(), 20))
                                .into((ImageView) holder.getView(R.id.imageView));
                        holder.setOnClickListener(R.id.imageView, v -> {
                            PhotoViewActivity.open(RetrofitManager.basePicUrl + pic,"1");
                        });
                    }
                }else {
                    Glide
                            .with(getContext())
                            .load(RetrofitManager.basePicUrl+headpic)
                            .into((ImageView) holder.getView(R.id.imageView));
                    holder.setOnClickListener(R.id.imageView, v -> {
                        PhotoViewActivity.open(RetrofitManager.basePicUrl + pic);
                    });


                    // getPic has three states. A "@" prefix marks a local path still uploading,
                    // any other non-empty value is a server path, and null or empty shows the
                    // add-image placeholder.
                    if (  dataList.get(position).getPic()!=null && !dataList.get(position).getPic().isEmpty()){
                        // A leading "@" marks a local file that is still being uploaded
                        if (dataList.get(position).getPic().startsWith("@")){
                            // substring(1) drops the "@" so Glide loads the bare file path. If
                            // that file cannot be loaded, the placeholder shows instead.
                            Glide
                                    .with(getContext())
                                    .load(dataList.get(position).getPic().substring(1,dataList.get(position).getPic().length()))
                                    .error(R.mipmap.newaddimg)
                                    .into((ImageView) holder.getView(R.id.addpic));

                        }else {
                            Glide
                                    .with(getContext())
                                    .load(RetrofitManager.basePicUrl+dataList.get(position).getPic())
                                    .into((ImageView) holder.getView(R.id.addpic));
                        }

                    }else {
                        Glide
                                .with(getContext())
                                .load(R.mipmap.newaddimg)
                                .error(R.mipmap.newaddimg)
                                .into((ImageView) holder.getView(R.id.addpic));
                    }
                    // Only type "1" rows may take an upload. Every other type hides the slot.
                    if (dataList.get(position).getType().equals("1")){

                        holder.setText(R.id.shuoming, "收集图");
                        if (xs==0 || xs==2){
                            holder.getView(R.id.addpic).setVisibility(View.GONE);
                        }else {
                            holder.getView(R.id.addpic).setVisibility(View.VISIBLE);
                            holder.getView(R.id.addpic).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // onActivityResult uses the request code as the index into
                                    // dataList, so this row's position has to come back as that
                                    // code.
                                    MatisseUtils.pickImage(TaskDetailFragment.this,1,position);
                                }
                            });
                        }
                    }else {

                        holder.setText(R.id.shuoming, "说明图");
                        holder.getView(R.id.addpic).setVisibility(View.GONE);
                    }
                }


                holder.setText(R.id.title, o.getTitle());
                if (dataList.get(position).getType().equals("1")){
                    holder.setText(R.id.shuoming, "收集图");
                }else {
                    holder.setText(R.id.shuoming, "说明图");
                }
            }
        };
        recyclerView.setAdapter(commonAdapter);
    }

    /**
     * Returns the DATA column of the first row the query matches. It returns null when the
     * resolver gives no cursor or no rows, and it closes the cursor in both cases.
     */
    private String getImagePath(Uri externalContentUri, String selection) {
        String path = null;
        Cursor cursor = getActivity().getContentResolver().query(externalContentUri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks change nothing.
        if (resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
               // Only the first selected image is used.
               String picturePath = UriUtils.getRealPathFromURI(getContext(),mSelected.get(0));
            if (data != null) {
                // The request code is the position of the step the image belongs to
                dataList.get(requestCode).setPic("@"+picturePath);

                // Redraws the row at once so the "@" branch in convert shows the local file while
                // the upload runs.
                commonAdapter.notifyDataSetChanged();


                // The picked image is decoded to a bitmap and written out again under the fixed
                // name "userIcon.jpg". It is then posted as the "images[0]" part.
                File file = FileUtil.bitmapToFile(ImageUtils.getBitmap(picturePath), "userIcon.jpg");
                OkHttpUtils.post()//
                        .url(Config.do_uploads)//
                        .addFile("images[0]", "userIcon.jpg", file)

                        .build().
                        execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A failed request clears the row, so the add-image placeholder
                                // returns and the user can pick again.
                                dataList.get(requestCode).setPic(null);
                                commonAdapter.notifyDataSetChanged();
                                ToastUtil.show(getActivity(), "无网络连接，图片上传失败");

                            }


                            @Override
                            public void onResponse(String response, int id) {

                                Log.d("", "onResponse上传头像: " + response.toString());
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // Only a "code" of "200" counts as success. Any other code
                                    // clears the row just as a network error does.
                                    if (object.getString("code").equals("200")) {
                                        String data = object.getString("data");
                                        // The returned "data" string replaces the "@" local path,
                                        // and convert then loads it relative to basePicUrl.
                                        dataList.get(requestCode).setPic(data);
                                        commonAdapter.notifyDataSetChanged();
                                    }else {
                                        dataList.get(requestCode).setPic(null);
                                        commonAdapter.notifyDataSetChanged();
                                        ToastUtil.show(getActivity(), "图片上传失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // An unparseable response is treated like a rejected upload.
                                    dataList.get(requestCode).setPic(null);
                                    commonAdapter.notifyDataSetChanged();
                                    ToastUtil.show(getActivity(), "图片上传失败");
                                }

                            }
                        });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    public void setData(String taskStepDesc, String taskStepImg, String types, String ifyidu, int xianshi, int who) {
        // Clears all rows and the type "1" count before rebuilding, so each call replaces the
        // previous data instead of appending to it.
        dataList.clear();
        size=0;
        isme=who;
        xs=xianshi;
        ifjq=ifyidu;
        // Descriptions are split on "@", while image paths and types are split on ",".
        // String.split drops trailing empty entries, so "a@b@" yields two descriptions.
        String[] taskStepDescArray = taskStepDesc.split("@");

        String[] taskStepImgArray = taskStepImg.split(",");

        String[] type = types.split(",");

        // Rows are built only up to the shortest of the three arrays. For example, descriptions
        // "a@b@c", images "x,y" and types "1,0,1" give two rows, and the third description and
        // type are dropped.
        for (int i = 0; taskStepDescArray != null && taskStepImgArray != null && i < taskStepDescArray.length && i < taskStepImgArray.length&& i < type.length; i++) {
            TaskItemBean taskItemBean = new TaskItemBean(taskStepImgArray[i],taskStepDescArray[i],type[i]);
            dataList.add(taskItemBean);
            // This count covers only the rows kept, so in the example above gettypesize returns 1.
            if (type[i].equals("1")){
                size++;
            }
        }



        commonAdapter.notifyDataSetChanged();
    }

    public ArrayList<TaskItemBean> getData(){
        return dataList;
    }
    public int getStepCount() {
        // Returns 0 when called before initView has created dataList.
        return dataList == null ? 0 : dataList.size();
    }

    public int gettypesize(){
        return size;
    }

}
