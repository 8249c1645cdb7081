package com.daldaria.xinwen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.domain.Comment;
import com.daldaria.xinwen.utils.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

//文章下方评论列表的适配器
public class CommentListAdapter extends BaseAdapter{
	private Context context;
	private List<Comment> comments;
	public CommentListAdapter(Context context,List<Comment> comments) {
		this.context = context;
		this.comments = comments;
	}
	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Comment getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_comment_list, null);
		ImageView avatarView = (ImageView) view.findViewById(R.id.comment_avatar);
		TextView nameView = (TextView) view.findViewById(R.id.comment_name);
		TextView contentView = (TextView) view.findViewById(R.id.comment_content);
		TextView timeView = (TextView) view.findViewById(R.id.comment_time);
		Comment comment = getItem(position);
		ImageLoader.getInstance().displayImage(comment.getProfile_image_url(), avatarView);
		nameView.setText(comment.getScreen_name());
		contentView.setText(comment.getText());
		//post_time以秒为单位，显示为“几天前/几小时前/几分钟前”
		timeView.setText(DateUtils.formatDateDifference(new Date(comment.getPost_time() * 1000)));
		return view;
	}
}
