/*
 * Pairs a string resource id with a drawable resource id for one entry in a chat attachment menu.
 * getList builds the menu from two index-aligned arrays and includes two of the entries only when
 * its flags ask for them.
 */
package com.dordatec.chatlib.adapter;

import com.dordatec.chatlib.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceFileBean {

    /**
     * Both fields hold resource ids, not text or image data.
     */
    private int resString;
    private int resBitmap;

    public ChoiceFileBean(int resString, int resBitmap) {
        this.resString = resString;
        this.resBitmap = resBitmap;
    }

    public int getResString() {
        return resString;
    }

    public void setResString(int resString) {
        this.resString = resString;
    }

    public int getResBitmap() {
        return resBitmap;
    }

    public void setResBitmap(int resBitmap) {
        this.resBitmap = resBitmap;
    }

    /**
     * Order is fixed: indices 0 to 5, then 6 only when isSupplement, then 7 only when isCustomer,
     * then 8 last. With both flags false the list has 7 entries, and with both true it has 9.
     */
    public static List<ChoiceFileBean> getList(boolean isSupplement, boolean isCustomer) {
        // Both arrays must stay aligned by index, since each entry pairs element i of one with
        // element i of the other.
        int choiceImageIds[] = {R.drawable.src_choice_camera, R.drawable.src_choice_image, R.drawable.src_choice_video, R.drawable.ease_chat_location_normal, R.drawable.em_chat_voice_call_normal, R.drawable.src_choice_file, R.drawable.src_choice_quotations_analysis, R.drawable.src_choice_order, R.drawable.src_choice_collect};

        int choiceNameIds[] = {R.string.str_camera, R.string.str_image, R.string.str_video, R.string.location, R.string.voice_call, R.string.str_file, R.string.str_quotation, R.string.chat_customer_order, R.string.chat_collection};

        List<ChoiceFileBean> list = new ArrayList<>();

        list.add(new ChoiceFileBean(choiceNameIds[0], choiceImageIds[0]));
        list.add(new ChoiceFileBean(choiceNameIds[1], choiceImageIds[1]));
        list.add(new ChoiceFileBean(choiceNameIds[2], choiceImageIds[2]));
        list.add(new ChoiceFileBean(choiceNameIds[3], choiceImageIds[3]));
        list.add(new ChoiceFileBean(choiceNameIds[4], choiceImageIds[4]));
        list.add(new ChoiceFileBean(choiceNameIds[5], choiceImageIds[5]));

        if (isSupplement) {
            list.add(new ChoiceFileBean(choiceNameIds[6], choiceImageIds[6]));
        }
        if (isCustomer) {
            list.add(new ChoiceFileBean(choiceNameIds[7], choiceImageIds[7]));
        }

        list.add(new ChoiceFileBean(choiceNameIds[8], choiceImageIds[8]));
        return list;
    }
}
