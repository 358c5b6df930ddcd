/*
 * Abstract binding type for the create-video fragment layout. Its static inflate and bind
 * factories all route to ViewDataBinding.inflateInternal or the inherited bind with
 * R.layout.fragment_create_video. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so the deprecated component-taking variants are reached
 * mainly through this delegation.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quanenia.dcn.R;

public abstract class CreateVideoFragmentBinding extends ViewDataBinding {
  public CreateVideoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CreateVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root with attach false yields a detached view tree that the caller must add to a
    // hierarchy itself.
    return (CreateVideoFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_video, null, false, bindingComponent);
  }

  @NonNull
  public static CreateVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // root supplies layout params for the inflated view and receives it only when attachToRoot is
    // true.
    return (CreateVideoFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_video, root, attachToRoot, bindingComponent);
  }

  public static CreateVideoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateVideoFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The result is cast, so the binding object produced for this layout id must extend this
    // class.
    return (CreateVideoFragmentBinding)bind(bindingComponent, view, R.layout.fragment_create_video);
  }
}
