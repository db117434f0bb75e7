/*
 * Binds a list of chat messages to RecyclerView rows that all use one layout. Each row shows a
 * timestamp only after a gap of more than five minutes, puts the avatar and bubble left or right
 * by message direction, and fills one content slot (text or image) plus an optional grey sub-line
 * according to the message type. The list is kept as passed, not copied, so the caller changes it
 * and notifies the adapter. Click and long-click listeners can be set at any time, because taps
 * read them when they happen and pass the row's current adapter position.
 */
package com.dordatec.car.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.dordatec.car.R;
import com.dordatec.car.pics.GlideShowUtils;
import com.dordatec.chatlib.constants.Constants;
import com.dordatec.chatlib.impl.OnListItemChildClickListener;
import com.dordatec.chatlib.impl.OnListItemChildLongClickListener;
import com.dordatec.chatlib.utils.DateUtils;
import com.dordatec.chatlib.utils.EmojiUtils;
import com.dordatec.chatlib.utils.NumberPriceUtil;
import com.dordatec.chatlib.utils.ToolsUtils;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import org.json.JSONObject;

import java.util.Date;
import java.util.List;

/**
 * 聊天消息列表：每种消息用同一行，气泡里一张图、一行内容和一行灰字；自己发的在右边
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {
    /**
     * Five minutes in milliseconds (300000), compared with the difference between neighbouring
     * message timestamps.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;
    private final Context context;
    /**
     * Its size gives getItemCount, and its order decides which entry is the previous one in the
     * time-gap check.
     */
    private final List<EMMessage> list;
    private final String myImage;
    private final String otherImage;
    /**
     * May stay null, in which case bubble taps do nothing.
     */
    private OnListItemChildClickListener onListItemChildClickListener;
    private OnListItemChildLongClickListener onListItemChildLongClickListener;

    public ChatAdapter(Context context, List<EMMessage> list, String myImage, String otherImage) {
        this.context = context;
        this.list = list;
        this.myImage = myImage;
        this.otherImage = otherImage;
    }

    public void setOnListItemChildClickListener(OnListItemChildClickListener listener) {
        this.onListItemChildClickListener = listener;
    }

    public void setOnListItemChildLongClickListener(OnListItemChildLongClickListener listener) {
        this.onListItemChildLongClickListener = listener;
    }

    /**
     * 车辆卡片的文字：品牌 车系 车型，下一行指导价、售价、会员价
     */
    public static String getCardText(Context context, String carInfoJson) {
        // optString turns missing keys into empty strings, and each price goes through
        // NumberPriceUtil.toThou into its format resource. Any exception, such as malformed JSON,
        // gives an empty string, so the bubble shows blank text instead of crashing.
        try {
            JSONObject card = new JSONObject(carInfoJson);
            return card.optString("brandName") + "  " + card.optString("vehicleName") + "  " + card.optString("carModel")
                    + "\n" + String.format(context.getString(R.string.chat_guid_price), NumberPriceUtil.toThou(card.optString("guidePrice")))
                    + "  " + String.format(context.getString(R.string.chat_sell_price), NumberPriceUtil.toThou(card.optString("sellPrice")))
                    + "  " + String.format(context.getString(R.string.chat_member_price), NumberPriceUtil.toThou(card.optString("memberPrice")));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 消息文件的路径：本地已有的文件优先，否则是下载地址
     */
    public static String getFilePath(EMMessage message) {
        // A local path stored as a message attribute wins. The body's local URL comes next, and
        // the remote URL is used only when neither file exists.
        String path = message.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, "");
        if (FileUtils.isFileExists(path)) {
            return path;
        }
        // The cast needs a file-type body. In this class it is only reached for image messages.
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        return FileUtils.isFileExists(body.getLocalUrl()) ? body.getLocalUrl() : body.getRemoteUrl();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_chat_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        EMMessage message = list.get(position);
        boolean isSend = message.direct() == EMMessage.Direct.SEND;
        // 与上一条相隔5分钟以上才显示时间
        boolean showTime = position == 0 || message.getMsgTime() - list.get(position - 1).getMsgTime() > TIME_GAP;
        holder.tvTime.setVisibility(showTime ? View.VISIBLE : View.GONE);
        // The text is set even while hidden, so a recycled row never keeps another message's time.
        holder.tvTime.setText(DateUtils.getTimestampString(context, new Date(message.getMsgTime())));

        holder.llRow.setGravity(isSend ? Gravity.END : Gravity.START);
        holder.ivAvatarLeft.setVisibility(isSend ? View.GONE : View.VISIBLE);
        holder.ivAvatarRight.setVisibility(isSend ? View.VISIBLE : View.GONE);
        if (isSend) {
            GlideShowUtils.showCircleImage(context, holder.ivAvatarRight, myImage);
        } else {
            // A received message may carry its own avatar in the "img" attribute, and otherImage
            // is the fallback.
            GlideShowUtils.showCircleImage(context, holder.ivAvatarLeft, message.getStringAttribute("img", otherImage));
        }
        // The failure marker appears only on messages this side sent that ended in FAIL status.
        holder.tvFail.setVisibility(isSend && message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);

        // Holders are recycled, so every bind resets to the text layout first. Only the image and
        // video cases switch to the image view.
        holder.ivImage.setVisibility(View.GONE);
        holder.tvText.setVisibility(View.VISIBLE);
        // It stays empty for plain text and images, which hides the sub-line further down.
        String sub = "";
        switch (message.getType()) {
            case TXT:
                String text = ((EMTextMessageBody) message.getBody()).getMessage();
                String carInfoJson = message.getStringAttribute("car_info_json", "");
                // A car-info attribute takes precedence over the voice-call flag. Such a message
                // shows the card text and a detail hint instead of its body text.
                if (!TextUtils.isEmpty(carInfoJson)) {
                    holder.tvText.setText(getCardText(context, carInfoJson));
                    sub = context.getString(R.string.chat_car_detail);
                } else if (message.getBooleanAttribute("is_voice_call", false)) {
                    holder.tvText.setText(context.getString(R.string.voice_call_brackets) + text);
                } else {
                    holder.tvText.setText(EmojiUtils.getEmojiText(context, text));
                }
                break;
            case IMAGE:
                holder.ivImage.setVisibility(View.VISIBLE);
                holder.tvText.setVisibility(View.GONE);
                GlideShowUtils.showImage(context, holder.ivImage, getFilePath(message));
                break;
            case VIDEO:
                EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
                holder.ivImage.setVisibility(View.VISIBLE);
                holder.tvText.setVisibility(View.GONE);
                GlideShowUtils.showImage(context, holder.ivImage,
                        message.getStringAttribute(Constants.ATTR_LOCAL_VIDEO_FRAME_PATH, videoBody.getLocalThumb()));
                // The video duration reuses the seconds format string and goes in the sub-line,
                // because the image replaces the text line.
                sub = String.format(context.getString(R.string.chat_voice_second), videoBody.getDuration());
                break;
            case VOICE:
                int length = ((EMVoiceMessageBody) message.getBody()).getLength();
                holder.tvText.setText(String.format(context.getString(R.string.chat_voice_second), length));
                sub = context.getString(R.string.voice_brackets);
                break;
            case LOCATION:
                holder.tvText.setText(((EMLocationMessageBody) message.getBody()).getAddress());
                sub = context.getString(R.string.loaction_brackets);
                break;
            case FILE:
                holder.tvText.setText(((EMFileMessageBody) message.getBody()).getFileName());
                // The size comes from an attribute with a default of 0, not from the body, and is
                // formatted for display.
                sub = ToolsUtils.getHttpFileSize(message.getLongAttribute(Constants.FILE_LENGTH, 0));
                break;
        }
        holder.tvSub.setText(sub);
        holder.tvSub.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);

        // New listeners are attached on every bind. They read the adapter's listener fields when
        // tapped, and getAdapterPosition gives the row's current index rather than the one at bind
        // time.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemChildClickListener != null) {
                    onListItemChildClickListener.onItemChildClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.llContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onListItemChildLongClickListener != null) {
                    onListItemChildLongClickListener.onItemChildLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press even when no listener is set, so a click
                // does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up all child views once per inflated row, so binds only set values and visibility.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tvTime, tvFail, tvText, tvSub;
        LinearLayout llRow, llContent;
        ImageView ivAvatarLeft, ivAvatarRight, ivImage;

        Holder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tv_msg_time);
            tvFail = view.findViewById(R.id.tv_msg_fail);
            tvText = view.findViewById(R.id.tv_msg_text);
            tvSub = view.findViewById(R.id.tv_msg_sub);
            llRow = view.findViewById(R.id.ll_msg_row);
            llContent = view.findViewById(R.id.ll_msg_content);
            ivAvatarLeft = view.findViewById(R.id.iv_msg_avatar_left);
            ivAvatarRight = view.findViewById(R.id.iv_msg_avatar_right);
            ivImage = view.findViewById(R.id.iv_msg_image);
        }
    }
}
