/*
 * Wraps the simple_alert_dialog layout: a LinearLayout root plus four child views found by id.
 * inflate builds the tree and hands it to bind. bind fetches the children in order and throws a
 * NullPointerException naming the first missing id, so an instance exists only when all four were
 * found.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanenia.dcn.R;

public final class SimpleAlertDialogBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView dialogMessage;

   @NonNull
   public final LinearLayout dialogParent;

   @NonNull
   public final TextView dialogTitle;

   @NonNull
   public final Button okayButton;

   private SimpleAlertDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogMessage, @NonNull LinearLayout dialogParent, @NonNull TextView dialogTitle, @NonNull Button okayButton) {
      this.rootView = rootView;
      this.dialogMessage = dialogMessage;
      this.dialogParent = dialogParent;
      this.dialogTitle = dialogTitle;
      this.okayButton = okayButton;
   }

   @NonNull
   public static SimpleAlertDialogBinding bind(@NonNull View rootView) {
      // id always holds the id of the latest lookup. For example, a failure at the third lookup
      // leaves id as R.id.dialog_title for the message below.
      int id = R.id.dialog_message;
      TextView dialogMessage = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage != null) {
         id = R.id.dialog_parent;
         LinearLayout dialogParent = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
         if (dialogParent != null) {
            id = R.id.dialog_title;
            TextView dialogTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle != null) {
               id = R.id.okay_button;
               Button okayButton = (Button)ViewBindings.findChildViewById(rootView, id);
               if (okayButton != null) {
                  // rootView must be a LinearLayout, or this cast throws ClassCastException.
                  return new SimpleAlertDialogBinding((LinearLayout)rootView, dialogMessage, dialogParent, dialogTitle, okayButton);
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static SimpleAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static SimpleAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with attach false and adds the root afterwards, so bind receives the layout root
      // rather than the parent. A null parent with attachToParent true throws at addView.
      View root = inflater.inflate(R.layout.simple_alert_dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
