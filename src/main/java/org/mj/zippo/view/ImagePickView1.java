/*
 * Same three-column picker grid as ImagePickView, except that every cell opens Matisse. The add
 * cell appends new images, and tapping an existing image replaces it. On a successful result, the
 * tapped image is removed unless it was the add cell, and the picked paths are appended. A long
 * press deletes an image after confirmation.
 */
package org.mj.zippo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;

import org.mj.zippo.R;
import org.mj.zippo.utils.AvoidOnResult;
import org.mj.zippo.utils.AvoidOnResultFragment;
import org.mj.zippo.utils.MatisseUtils;
import org.mj.zippo.utils.UriUtils;

public class ImagePickView1 extends RecyclerView implements MultiItemTypeAdapter.OnItemClickListener {
   private CommonAdapter<String> commonAdapter;
   /**
    * Read from the pickMaxSize attribute, with a default of 1; the setter does not refresh the
    * adapter.
    */
   public int MAX_SIZE = 1;

   public ImagePickView1(Context context) {
      super(context);
      initView(null);
   }

   public ImagePickView1(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      initView(attrs);
   }

   public ImagePickView1(Context context, @Nullable AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initView(attrs);
   }

   public void setMAX_SIZE(int MAX_SIZE) {
      this.MAX_SIZE = MAX_SIZE;
   }

   public int getMAX_SIZE() {
      return MAX_SIZE;
   }

   private void initView(AttributeSet attrs) {
      if (attrs != null) {
         TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ImagePickView);
         MAX_SIZE = array.getInteger(R.styleable.ImagePickView_pickMaxSize, 1);
         array.recycle();
      }
      setLayoutManager(new GridLayoutManager(getContext(), 3));

      commonAdapter = new CommonAdapter<String>(getContext(), R.layout.pickview_item, datas) {
         @Override
         protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String item, int position) {
            // the last cell is the "add" button while there is still room
            if (position == getItemCount() - 1 && !isFill()) {
               holder.setImageResource(R.id.squareImageView, R.mipmap.add);

            } else {

               Glide.with(mContext).load(datas.get(position)).into((ImageView) holder.getView(R.id.squareImageView));
            }
         }

         @Override
         public int getItemCount() {
            // Shows the add cell only while below MAX_SIZE; a full grid shows exactly MAX_SIZE
            // images.
            if (datas.size() < MAX_SIZE) {
               return datas.size() + 1;
            } else {
               return MAX_SIZE;
            }
         }
      };
      setAdapter(commonAdapter);

      commonAdapter.setOnItemClickListener(this);


      setNestedScrollingEnabled(false);
   }

   /**
    * Initialized before any constructor body runs, so it is ready when initView passes it to the
    * adapter.
    */
   List<String> datas = new ArrayList<>();

   private void addView(String url) {
      datas.add(0, url);
      commonAdapter.notifyDataSetChanged();
   }

   public boolean isFill() {
      return datas.size() == MAX_SIZE;
   }

   @Override
   public void onItemClick(View view, ViewHolder holder, int position) {
        // Requires the context to be a FragmentActivity because of this cast; the helper fragment
        // passes the picker result to the callback below.
        AvoidOnResult avoidOnResult = new AvoidOnResult((FragmentActivity) getContext());
        AvoidOnResultFragment avoidOnResultFragment = avoidOnResult.getmAvoidOnResultFragment();
        AvoidOnResult.Callback callback = new AvoidOnResult.Callback() {
           @Override
           public void onActivityResult(int resultCode,Intent data) {
              // A cancelled or failed pick leaves the list untouched, including the tapped image.
              if (resultCode != Activity.RESULT_OK){
                 return;
              }
              // the clicked image is replaced by the newly picked ones
              if (!isWantToPickImage(position)){
                 // The check runs again when the result arrives, against the list as it is then.
                 // New paths are appended, so replacing b with d in [a, b, c] gives [a, c, d].
                 datas.remove(position);
                 commonAdapter.notifyDataSetChanged();
              }
              // A null intent gives null, which addView ignores, after any removal above has
              // already happened.
              List<Uri> mSelected = MatisseUtils.getImages(data);
              addView(mSelected);


           }

        };
        avoidOnResultFragment.setCallback(callback);
        // Replacing an image allows one extra pick, because the tapped image will be removed. With
        // MAX_SIZE 3: 3 images and one tapped allows 1, 2 images and one tapped allows 2, and
        // tapping the add cell allows 1.
        MatisseUtils.pickImage(avoidOnResultFragment,MAX_SIZE - datas.size() + (isWantToPickImage(position) ? 0 : 1),callback.hashCode()&0x249);

   }


   /**
    * True only for the add cell, which sits at index datas.size() while the grid is not full.
    */
   private boolean isWantToPickImage(int position) {

      if (isFill()) {
         return false;
      } else {
         return position == datas.size();
      }
   }

   /**
    * Appends only while there is room; otherwise the path is ignored.
    */
   public void addImage(String url) {

      if (!isFill()) {
         datas.add(url);
         commonAdapter.notifyDataSetChanged();
      }
   }

   /**
    * Gives the live list; changes made through it do not show in the grid until the adapter is
    * notified.
    */
   @NonNull
   public List<String> getDatas() {
      return datas;
   }

   @Override
   public boolean onItemLongClick(View view, ViewHolder holder, int position) {
      // A long press on the add cell returns false and opens no dialog.
      if (!isFill()){
         if (position == commonAdapter.getItemCount()-1){
            return false;
         }
      }

      new AlertDialog.Builder(getContext())
            .setTitle("确定要删除这样照片")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", (dialog, which) -> {
               // Removes the position captured when the long press happened; the negative button
               // only closes the dialog.
               datas.remove(position);
               commonAdapter.notifyDataSetChanged();
               dialog.dismiss();
            })
            .show();
      return true;
   }

   private void addView(List<Uri> mSelected) {

      if (mSelected == null){
         return;
      }
      // Each returned URI is resolved to a file path with UriUtils and appended in order.
      StreamSupport.stream(mSelected)
            .map(uri -> {
               return UriUtils.getRealPathFromURI(getContext(), uri);
            })
            .forEach(datas::add);

      commonAdapter.notifyDataSetChanged();
   }
}
