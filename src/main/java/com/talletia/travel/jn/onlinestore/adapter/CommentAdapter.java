/*
 * Shows CommentBean entries as rows with user name, comment text, comment time and a round head
 * image. The caller can replace the list through updateList. The inflater is built once in the
 * constructor and reused for every new row. getView recycles rows through a ViewHolder tag and
 * rebinds all four views from the bean at the row's position on each call.
 */
package com.talletia.travel.jn.onlinestore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.onlinestore.bean.CommentBean;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.widget.CircleImageView;
import com.talletia.travel.jn.widget.CustomTextView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private Context context;
    private List<CommentBean> commentlist;
    private LayoutInflater inflater;

    /**
     * The list must not be null, because getCount calls size() on it directly. Its reference is
     * kept, not copied.
     */
    public CommentAdapter(Context context, List<CommentBean> commentlist) {
        this.context = context;
        this.commentlist = commentlist;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return commentlist.size();
    }

    @Override
    public Object getItem(int position) {
        return commentlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a newly inflated row has its views looked up and stored in the holder. A reused row
        // takes them from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.onlineshop_cate_comment_listview_item, null);
            holder = new ViewHolder();

            holder.userName = (CustomTextView) convertView.findViewById(R.id.onlineshop_user_name_txt);
            holder.commentInfo = (CustomTextView) convertView.findViewById(R.id.onlineshop_cate_comment_txt);
            holder.commentTime = (CustomTextView) convertView.findViewById(R.id.comment_time_txt);
            holder.userHeadPic = (CircleImageView) convertView.findViewById(R.id.user_icon_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //给控件赋值
        holder.userName.setText(commentlist.get(position).getUserName());
        holder.commentInfo.setText(commentlist.get(position).getCommentInfo());
        holder.commentTime.setText(commentlist.get(position).getCommentTime());
        // The head picture goes through displayHeadImage and is centered unscaled. It is reloaded
        // on every bind, so a reused row shows the current commenter's image.
        ImageManager.getInstance().displayHeadImage(commentlist.get(position).getUserImageUrl(), holder.userHeadPic, ImageView.ScaleType.CENTER);

        return convertView;
    }
    /**
     * Replaces the list reference and has the list view redraw from it. Passing null makes the
     * next getCount throw.
     */
    public void updateList(final List<CommentBean> mcommentlist) {
        commentlist = mcommentlist;
        notifyDataSetChanged();
    }

    /**
     * Declared static, so a holder keeps no reference to the adapter.
     */
    public static class ViewHolder {
        CircleImageView userHeadPic;
        CustomTextView userName;
        CustomTextView commentInfo;
        CustomTextView commentTime;
    }
}
