/*
 * Caches the views of one group cell for GroupGridAdapter, including an extra panel that the
 * adapter shows only for its selected position and the view whose click and long-click toggle or
 * open it.
 */
package com.braralor.meshlamp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ws.mesh.gwi.R;

public class GridViewHolder extends RecyclerView.ViewHolder {
    public ImageView mGroupImg;
    public TextView mGroupName;
    public TextView mGroupOpen;
    public TextView mGroupClose;
    public Button mGroupCtrl;
    public Button mGroupManage;
    public Button mGroupDelete;
    public boolean isExpends = false;
    public View mOperationMore;
    /**
     * The adapter sets this panel to VISIBLE or GONE on every bind, depending on
     * mCurrGroupPosition.
     */
    public View mMoreContent;

    public GridViewHolder(View itemView) {
        super(itemView);
        // Each lookup assumes view_group_details_item contains the id; the casts fail if the
        // layout gives the id to another widget type.
        mMoreContent = itemView.findViewById(R.id.group_more_content);
        mGroupImg = (ImageView) itemView.findViewById(R.id.iv_group_icon);
        mGroupName = (TextView) itemView.findViewById(R.id.tv_group_name);
        mGroupOpen = (TextView) itemView.findViewById(R.id.group_switch_on);
        mGroupClose = (TextView) itemView.findViewById(R.id.group_switch_off);
        mGroupCtrl = (Button) itemView.findViewById(R.id.group_ctrl);
        mGroupManage = (Button) itemView.findViewById(R.id.group_manage);
        mGroupDelete = (Button) itemView.findViewById(R.id.group_delete);
        // The adapter attaches the more-click and long-press listeners to this view.
        mOperationMore = itemView.findViewById(R.id.ll_group_info);
    }
}
