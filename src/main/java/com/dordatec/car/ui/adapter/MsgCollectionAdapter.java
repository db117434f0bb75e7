/*
 * Renders saved chat messages in a multi-type list. The constructor maps each item type number to
 * its row layout, and convert picks a binding branch from the row's view type. Each branch reads
 * the message from the bean, fills the type-specific views from the message body or its string and
 * long attributes, and then calls setTextViewByName for the sender line. The body casts assume the
 * type number matches the message kind, so a text row must hold a text body, a location row a
 * location body and a file row a file body.
 */
package com.dordatec.car.ui.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.dordatec.car.R;
import com.dordatec.car.bean.MsgCollectionBean;
import com.dordatec.car.pics.GlideShowUtils;
import com.dordatec.chatlib.constants.Constants;
import com.dordatec.chatlib.utils.DateUtils;
import com.dordatec.chatlib.utils.EmojiUtils;
import com.dordatec.chatlib.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MsgCollectionAdapter extends BaseMultiItemQuickAdapter<MsgCollectionBean, BaseViewHolder> {

    public MsgCollectionAdapter() {
        this(new ArrayList<>());
    }

    public MsgCollectionAdapter(List<MsgCollectionBean> data) {
        super(data);
        // item types: 0 text, 1 image, 2 video, 3 location, 4 file
        addItemType(0, R.layout.item_msg_collection_txt);
        addItemType(1, R.layout.item_msg_collection_image);
        addItemType(2, R.layout.item_msg_collection_video);
        addItemType(3, R.layout.item_msg_collection_location);
        addItemType(4, R.layout.item_msg_collection_file);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgCollectionBean item) {
        // A view type with no case below matches nothing and binds no views.
        switch (helper.getItemViewType()) {
            case 0:
                EMMessage txtMessage = item.getEmMessage();
                EMTextMessageBody body = (EMTextMessageBody) txtMessage.getBody();
                String content = body.getMessage();
                helper.setText(R.id.tv_content, EmojiUtils.getEmojiText(mContext, content));

                TextView txtName = (TextView) helper.getView(R.id.tv_user_name);
                setTextViewByName(txtName, txtMessage);
                break;
            case 1:
                EMMessage imgMessage = item.getEmMessage();
                // The image is loaded from the local path stored as a message attribute; when the
                // attribute is absent the path is the empty string.
                String filePath = imgMessage.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, "");
                Log.e("app", "图片 filePath = " + filePath);
                ImageView imgView = helper.getView(R.id.iv_msg_img);
                // Failed loads show load_failed, and DiskCacheStrategy.ALL lets Glide keep both
                // the source and the transformed result in its disk cache.
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.mipmap.load_failed)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                GlideShowUtils.showImage(mContext, imgView, filePath, requestOptions);

                TextView imgName = (TextView) helper.getView(R.id.tv_user_name);
                setTextViewByName(imgName, imgMessage);
                break;
            case 2:
                EMMessage videoMessage = item.getEmMessage();
                // Video rows show a still frame from the stored frame-path attribute, not the
                // video itself, with the same error image and caching as image rows.
                String videoPath = videoMessage.getStringAttribute(Constants.ATTR_LOCAL_VIDEO_FRAME_PATH, "");
                Log.e("app", "视频 缩略图 filePath = " + videoPath);
                ImageView videoView = helper.getView(R.id.iv_video_img);
                RequestOptions rOptions = new RequestOptions()
                        .error(R.mipmap.load_failed)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                GlideShowUtils.showImage(mContext, videoView, videoPath, rOptions);

                TextView videoName = (TextView) helper.getView(R.id.tv_user_name);
                setTextViewByName(videoName, videoMessage);
                break;
            case 3:
                EMMessage locationMessage = item.getEmMessage();
                EMLocationMessageBody locationBody = (EMLocationMessageBody) locationMessage.getBody();
                String locationContent = locationBody.getAddress();
                // Text in the form name|address is split into two lines with every space removed,
                // so "Park Gate | Main St 5" gives name ParkGate and address MainSt5; text after a
                // second | is dropped. Without a |, the whole text becomes the name and the
                // address line is set GONE.
                if (locationContent.contains("|")) {
                    String[] locations = locationContent.split("\\|", -1);
                    String name = locations[0].replaceAll(" ", "");
                    // If nothing follows the "|", split keeps the trailing empty part, and
                    // the address line is empty.
                    String address = locations[1].replaceAll(" ", "");
                    helper.setText(R.id.tv_location_name, name);
                    helper.setText(R.id.tv_location_address, address);
                    // Rows are recycled, so the address line is made visible again after the else
                    // branch may have hidden it on an earlier bind.
                    helper.setVisible(R.id.tv_location_address,true);
                } else {
                    helper.setText(R.id.tv_location_name, locationContent);
                    helper.setGone(R.id.tv_location_address, false);
                }


                TextView locationName = (TextView) helper.getView(R.id.tv_user_name);
                setTextViewByName(locationName, locationMessage);
                break;
            case 4:
                EMMessage fileMessage = item.getEmMessage();
                EMFileMessageBody fileBody = (EMFileMessageBody) fileMessage.getBody();
                String fileName = fileBody.getFileName();
                // File names may carry "_" plus the app package name; replace removes every
                // occurrence, so "report_<package>.pdf" shows as "report.pdf".
                String repeat = "_"+mContext.getPackageName();
                if (fileName.contains(repeat)){
                    fileName = fileName.replace(repeat, "");
                }
                helper.setText(R.id.tv_file_name, fileName);
                String fileSizes;
                try {
                    // The size comes from the FILE_LENGTH attribute, 0 when absent, formatted by
                    // ToolsUtils; if reading or formatting throws, the fixed text -BT is shown
                    // instead.
                    fileSizes = ToolsUtils.getHttpFileSize(fileMessage.getLongAttribute(Constants.FILE_LENGTH, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                    fileSizes = "-BT";
                }
                helper.setText(R.id.tv_file_size, fileSizes);


                TextView fileName1 = (TextView) helper.getView(R.id.tv_user_name);
                setTextViewByName(fileName1, fileMessage);
                break;
        }
    }

    /**
     * Builds the header line for every item type: the sender's "name" attribute, three spaces,
     * then the message time as a DateUtils timestamp string. A missing name leaves just the spaces
     * and the time.
     */
    private void setTextViewByName(TextView textView, EMMessage emMessage) {
        String showTime = DateUtils.getTimestampString(mContext, new Date(emMessage.getMsgTime()));
        String name = emMessage.getStringAttribute("name", "");
        String content = name + "   " + showTime;
        textView.setText(content);
    }
}
