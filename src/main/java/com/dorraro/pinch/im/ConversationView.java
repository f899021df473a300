/*
 * Renders one conversation row (name, detail text, avatar and unread badge) and keeps it current
 * by listening for property changes on its ConversationItem. setConversation detaches from any
 * previous item, attaches to the new one and fills every field at once. After that, propertyChange
 * redraws only the field named in each event; names other than the four handled are ignored.
 */
package com.dorraro.pinch.im;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dorraro.pinch.R;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ConversationView extends FrameLayout implements PropertyChangeListener {
	protected Context context;
	private ConversationItem conversation = null;
	protected LayoutInflater inflater;
	
	public ConversationView(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.conversation_message, this);
	}


	/**
	 * Shows the badge only for a positive count: 3 shows "3", while 0 or a negative count hides
	 * the view.
	 */
	private void updateUnreadCount() {
		TextView textView = (TextView)findViewById(R.id.unReadCount);
		if(conversation.getUnreadCount()>0){
			textView.setVisibility(View.VISIBLE);
			textView.setText(String.valueOf(conversation.getUnreadCount()));
		}else{
			textView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if(event.getPropertyName().equals("detail")){
			TextView textView = (TextView)findViewById(R.id.content);
			textView.setText(conversation.getDetail());
		}else if(event.getPropertyName().equals("name")){
			TextView textView = (TextView)findViewById(R.id.name);
			textView.setText(conversation.getName());
		}else if(event.getPropertyName().equals("avatar")){
			// Type 1 gets the contact placeholder and every other type the group one; a null or
			// empty avatar becomes a null URL, so Picasso shows just the placeholder.
			int placeholderId = (conversation.type == 1)?R.drawable.avatar_contact:R.drawable.avatar_group;
			String avatarURL = !TextUtils.isEmpty(conversation.getAvatar())?conversation.getAvatar():null;
			ImageView imageView = (ImageView)findViewById(R.id.header);
			Picasso.with(context)
					.load(avatarURL)
					.placeholder(placeholderId)
					.into(imageView);
		}else if(event.getPropertyName().equals("unreadCount")){
			updateUnreadCount();
		}
	}

	/**
	 * Unregisters from the previous item first, so its later changes no longer redraw this view
	 * once the view is reused; a null conv throws at addPropertyChangeListener.
	 */
	public void setConversation(ConversationItem conv) {		
		if (conversation != null) {
			conversation.removePropertyChangeListener(this);
		}

		conversation = conv;
		conversation.addPropertyChangeListener(this);
		
		//name
		TextView textView = (TextView)findViewById(R.id.name);
		textView.setText(conv.getName());
		
		//detail
		textView = (TextView)findViewById(R.id.content);
		textView.setText(conv.getDetail());

		//avatar
		int placeholderId = (conv.type == 1)?R.drawable.avatar_contact:R.drawable.avatar_group;
		String avatarURL = !TextUtils.isEmpty(conv.getAvatar())?conv.getAvatar():null;
		ImageView imageView = (ImageView)findViewById(R.id.header);
		Picasso.with(context)
				.load(avatarURL)
				.placeholder(placeholderId)
				.into(imageView);
				
		updateUnreadCount();		
	}
}
