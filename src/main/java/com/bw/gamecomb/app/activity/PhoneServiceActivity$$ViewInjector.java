/*
 * Binds the eight views of PhoneServiceActivity to its fields and unbinds them again. inject looks
 * up each view by its resource id in source through the ButterKnife finder and casts it to the
 * field's widget type. The description passed to findRequiredView names the field, so a missing
 * view can be reported by name. reset sets the same eight fields back to null, so a field added to
 * one method must also be added to the other.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class PhoneServiceActivity$$ViewInjector {
    /**
     * Each lookup stands alone and is keyed only by resource id, so their order does not matter; a
     * view of the wrong widget type fails at its cast.
     */
    public static void inject(ButterKnife.Finder finder, final com.bw.gamecomb.app.activity.PhoneServiceActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.phoneservice_spinner_day, "field 'mDaySpinner'");
        target.mDaySpinner = (Spinner) view;
        view = finder.findRequiredView(source, R.id.phoneservice_spinner_question, "field 'mQuestionSpinner'");
        target.mQuestionSpinner = (Spinner) view;
        view = finder.findRequiredView(source, R.id.service_phone_backBtn, "field 'mBackBtn'");
        target.mBackBtn = (ImageView) view;
        view = finder.findRequiredView(source, R.id.service_phone_contact2_text, "field 'mContact2Text'");
        target.mContact2Text = (EditText) view;
        view = finder.findRequiredView(source, R.id.service_phone_contact1_text, "field 'mContact1Text'");
        target.mContact1Text = (EditText) view;
        view = finder.findRequiredView(source, R.id.service_phone_submit, "field 'mSubmitBtn'");
        target.mSubmitBtn = (ImageButton) view;
        view = finder.findRequiredView(source, R.id.phoneservice_spinner_hour, "field 'mHourSpinner'");
        target.mHourSpinner = (Spinner) view;
        view = finder.findRequiredView(source, R.id.phoneservice_spinner_min, "field 'mMinSpinner'");
        target.mMinSpinner = (Spinner) view;
    }

    public static void reset(com.bw.gamecomb.app.activity.PhoneServiceActivity target) {
        target.mDaySpinner = null;
        target.mQuestionSpinner = null;
        target.mBackBtn = null;
        target.mContact2Text = null;
        target.mContact1Text = null;
        target.mSubmitBtn = null;
        target.mHourSpinner = null;
        target.mMinSpinner = null;
    }
}
