/*
 * Bottom sheet that shows contract HTML in a WebView and reports confirmation to the hosting
 * activity. newInstance stores the HTML in the fragment arguments, onCreate reads it back, and
 * onCreateView loads it, so the text is kept when the fragment is re-created. The close icon only
 * dismisses the sheet; the confirm button dismisses it and then calls the host.
 */
package com.dordatec.car.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dordatec.car.R;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;

/**
 * 购车协议：显示合同 HTML，确认后通知宿主（宿主须实现 OnClickDialogOrFragmentViewListener）
 */
public class BuyCarAgreementDialogFragment extends BottomSheetDialogFragment {

    private static final String CONTRACT_HTML = "contractHtml";

    private String contractHtml;

    private OnClickDialogOrFragmentViewListener onClickDialogOrFragmentViewListener;

    public static BuyCarAgreementDialogFragment newInstance(String contractHtml) {
        BuyCarAgreementDialogFragment fragment = new BuyCarAgreementDialogFragment();
        Bundle args = new Bundle();
        args.putString(CONTRACT_HTML, contractHtml);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context is cast directly, so attaching to an activity that does not implement
        // the listener throws ClassCastException.
        onClickDialogOrFragmentViewListener = (OnClickDialogOrFragmentViewListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contractHtml = getArguments().getString(CONTRACT_HTML);
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup root, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_buy_car_agreement, root, false);
        WebView webView = view.findViewById(R.id.webView);
        // With a null base URL the HTML is loaded as a standalone page, so relative links or
        // images inside it have no base address to resolve against.
        webView.loadDataWithBaseURL(null, contractHtml, "text/html", "UTF-8", null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_define).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only the clicked button view is passed to the host; the data argument is null.
                onClickDialogOrFragmentViewListener.onClickView(v, null);
            }
        });
        return view;
    }
}
