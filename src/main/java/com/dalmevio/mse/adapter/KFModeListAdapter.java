/*
 * Binds KFProperty records to RecyclerView rows built from item_kfmode: each row shows a name, a
 * shortened creation date, a Glide-loaded cover image and a state label chosen from propertyState.
 * The adapter holds the list by reference, and setNewData swaps it and redraws every row. VH looks
 * up the row's views once. onBindViewHolder writes into them through VH's setText and setGone
 * helpers, and waiteMake and stateFail each set the label and hide home_btn_ll in one call.
 */
package com.dalmevio.mse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmevio.mse.R;
import com.telveza.vrhouse.vrkanfang.outmodel.KFProperty;

import java.util.ArrayList;

public class KFModeListAdapter extends RecyclerView.Adapter<KFModeListAdapter.VH> {
ArrayList<KFProperty> data;
Context mContext;

  public KFModeListAdapter(ArrayList<KFProperty> data,Context context) {
    this.data = data;
    this.mContext = context;
  }

  @NonNull @Override public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflated with no parent, so the layout root's own layout_ attributes are not applied and
    // RecyclerView gives the row default layout params.
    return new VH(View.inflate(mContext,R.layout.item_kfmode,null));
  }
  /**
   * Replaces the list reference rather than copying it, then notifyDataSetChanged rebinds all
   * visible rows; passing null makes getItemCount report zero.
   */
  public void setNewData(ArrayList<KFProperty> data){
    this.data = data;
    notifyDataSetChanged();
  }
  @Override public void onBindViewHolder(@NonNull VH holder, int position) {
    final KFProperty property = data.get(position);
    // A null element returns before any view is touched, so the holder keeps the content it was
    // last bound with.
    if (property ==null){
      return;
    }
   holder.setText(holder.tvHousName,property.propertyName);
   // substring(0,10) keeps the first ten characters of createPropertyDate; a shorter value throws
   // StringIndexOutOfBoundsException.
   holder.setText(holder.tvHousTime,"拍摄时间： "+property.createPropertyDate.substring(0,10));
    Glide.with(mContext).load(property.coverImagePath).into(holder.ivHousImage);
    // Several codes share one label, e.g. 20000, 21000 and 30000 all fall through to the same
    // waiteMake call, and any unlisted code reaches default and shows the same label as 0. Codes
    // 9000 and 10001 set only the text and leave home_btn_ll's visibility as it was; every other
    // branch hides it.
    switch (property.propertyState){
      case 0:
        stateFail(holder,"状态未知");
        break;
      case 9000:
        holder.setText(holder.tvHousState,"待拍摄");
        break;
      case 10000:
        holder.setText(holder.tvHousState,"上传确认中");
        holder.setGone(holder.home_btn_ll,false);
        break;
      case 10001:
        holder.setText(holder.tvHousState,"等待上传");
        break;
      case 20000:
      case 21000:
      case 30000:
        waiteMake(holder,"等待制作");

        break;
      case 22000:
        waiteMake(holder,"已上传");
        break;
      case 40000://制作中
        waiteMake(holder,"制作");
        break;
      case 50000://制作完成
      case 60000://制作完成
      case 60100://制作完成
      case 63000://制作完成
        holder.setText(holder.tvHousState,"制作完成");
        holder.setGone(holder.home_btn_ll,false);
        break;
      case 63100:
      case 52000://制作失败
      case 62000://制作失败
      case 62100://制作失败
        stateFail(holder,"制作失败");
        holder.setGone(holder.home_btn_ll,false);
        break;
      case 51000://制作状态为已取消
      case 61000://制作状态为已取消
      case 61100://制作状态为已取消
        stateFail(holder,"取消制作");
        break;
        default:
          stateFail(holder,"状态未知");
          break;
    }
  }
  /**
   * Has the same effect as stateFail: the label is set and home_btn_ll is hidden.
   */
  private void waiteMake(KFModeListAdapter.VH holder,String state) {
    holder.setGone(holder.home_btn_ll,false);
    holder.setText(holder.tvHousState,state);
  }
  private void stateFail(KFModeListAdapter.VH holder,String state) {
    holder.setText(holder.tvHousState,state);
    holder.setGone(holder.home_btn_ll,false);
  }
  @Override public int getItemCount() {
    return data==null?0:data.size();
  }
  public class VH extends RecyclerView.ViewHolder{
    ImageView ivHousImage;
    TextView tvHousName;
    TextView tvHousTime;
    TextView tvHousState;
    Button buHousUpload;
    Button buHousRemake;
    Button buHousModify;
    LinearLayout home_btn_ll;

    public VH(View itemView) {
      super(itemView);
      ivHousImage = (ImageView) itemView.findViewById(R.id.ivHousImage);
      tvHousName = (TextView) itemView.findViewById(R.id.tvHousName);
      tvHousTime = (TextView) itemView.findViewById(R.id.tvHousTime);
      tvHousState = (TextView) itemView.findViewById(R.id.tvHousState);
      tvHousState = (TextView) itemView.findViewById(R.id.tvHousState);
      home_btn_ll = (LinearLayout) itemView.findViewById(R.id.home_btn_ll);
      buHousUpload = (Button) itemView.findViewById(R.id.buHousUpload);
      buHousModify = (Button) itemView.findViewById(R.id.buHousModify);
    }
    public void setText(TextView view,String txet){
      view.setText(txet);
    }
    /**
     * The flag means visible, not gone: true gives VISIBLE and false gives GONE, which also
     * removes the view from layout rather than only hiding it.
     */
    public void setGone(View view, boolean visible){
      view.setVisibility(visible?View.VISIBLE:View.GONE);
    }
  }
}
