/*
 * Binds the five views of the channel creation screen to CreatChannelActivity's fields: the icon
 * image and the password, member count, name and description inputs. inject finds each view by id
 * through the Finder and casts it to the field's type. reset clears them all.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;

public class CreatChannelActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CreatChannelActivity target, Object source) {
        View view;
        // A missing id makes findRequiredView fail, with the quoted field name in the error.
        view = finder.findRequiredView(source, R.id.channel_password_edit, "field 'mChannelPassEdit'");
        target.mChannelPassEdit = (EditText)view;
        view = finder.findRequiredView(source, R.id.channel_icon, "field 'mChannelIcon'");
        target.mChannelIcon = (ImageView)view;
        view = finder.findRequiredView(source, R.id.channel_number_edit, "field 'mChannelNumEdit'");
        target.mChannelNumEdit = (EditText)view;
        view = finder.findRequiredView(source, R.id.channel_name_edit, "field 'mChannelNameEdit'");
        target.mChannelNameEdit = (EditText)view;
        view = finder.findRequiredView(source, R.id.channel_des_edit, "field 'mChannelDesc'");
        target.mChannelDesc = (EditText)view;
    }

    /**
     * Nulls every bound field so the activity no longer holds references to its views after
     * unbinding.
     */
    public static void reset(CreatChannelActivity target) {
        target.mChannelPassEdit = null;
        target.mChannelIcon = null;
        target.mChannelNumEdit = null;
        target.mChannelNameEdit = null;
        target.mChannelDesc = null;
    }
}
