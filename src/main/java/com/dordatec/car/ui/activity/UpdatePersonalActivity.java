/*
 * Edits the user's personal profile text on a screen that is opened for a result. The caller
 * passes the current text under UPDATE_PERSONAL with request code 101. The complete menu item
 * rejects blank input and otherwise sends the text through the presenter. A successful answer in
 * onShowData returns the field's text under the same key with RESULT_OK and closes the screen;
 * errors only show a toast.
 */
package com.dordatec.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.dordatec.car.R;
import com.dordatec.car.bean.UserParent;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.UpdatePersonalProfilePresenter;
import com.dordatec.car.mvp.view.UpdatePersonalProfileView;
import com.dordatec.car.view.fonts.TTFEditText;

public class UpdatePersonalActivity extends BaseMvpViewActivity<UpdatePersonalProfileView, UpdatePersonalProfilePresenter>
        implements UpdatePersonalProfileView{

    @BindView(R.id.et_person)
    TTFEditText etPerson;

    public static final String UPDATE_PERSONAL = "update_personal";
    /**
     * Differs from the nickname screen's 100, so a caller that launches both can tell the answers
     * apart.
     */
    public static final int UPDATE_PERSONAL_REQUEST_CODE = 101;

    public static void startUpdatePersonalActivity(Activity activity, String personal) {
        Intent intent = new Intent(activity, UpdatePersonalActivity.class);
        intent.putExtra(UPDATE_PERSONAL, personal);
        activity.startActivityForResult(intent,UPDATE_PERSONAL_REQUEST_CODE);
    }

    @Override
    protected UpdatePersonalProfilePresenter createPresenter() {
        return new UpdatePersonalProfilePresenter(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_update_personal_profile;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.update_personal_profile);
        Intent intent = getIntent();
        String personalProfile = intent.getStringExtra(UPDATE_PERSONAL);
        if(!TextUtils.isEmpty(personalProfile)){
            etPerson.setText(personalProfile);
            // Puts the cursor after the last character so typing continues the existing text.
            etPerson.setSelection(personalProfile.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the complete item is handled here; every other item goes to the base handling.
        if(item.getItemId() == R.id.action_complete){
            updatePersonal();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updatePersonal() {
        String personalProfile = etPerson.getText().toString();
        // Rejects empty text and text made only of whitespace: "   " trims to "" and shows the
        // hint. Other text keeps its leading and trailing spaces when sent, and no length limit
        // applies here.
        if(TextUtils.isEmpty(personalProfile) || (! TextUtils.isEmpty(personalProfile) && TextUtils.isEmpty(personalProfile.trim()))){
            showToast(R.string.input_personal_profile);
            return;
        }
        mPresenter.updatePersonalProfile(personalProfile);
    }

    @Override
    public void onShowData(UserParent rootBean) {
        showToast(R.string.toast_update_success);
        Intent intent = new Intent();
        // Returns the untrimmed current text, which matches what was sent unless it was edited
        // while the request ran.
        intent.putExtra(UPDATE_PERSONAL, etPerson.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onShowError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }
}
