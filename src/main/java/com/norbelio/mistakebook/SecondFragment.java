/*
 * Shows a screen whose only button navigates back to FirstFragment. onCreateView inflates the view
 * binding, onViewCreated sets the button's click handler, and onDestroyView drops the binding, so
 * the binding can only be used between those two calls.
 */
package com.norbelio.mistakebook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.binding2.FragmentSecondBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SecondFragment extends Fragment {
    /**
     * Null before onCreateView and after onDestroyView.
     */
    public FragmentSecondBinding binding;

    /**
     * Throws if called while binding is null, such as after onDestroyView.
     */
    public final FragmentSecondBinding getBinding() {
        FragmentSecondBinding fragmentSecondBinding = this.binding;
        Intrinsics.checkNotNull(fragmentSecondBinding);
        return fragmentSecondBinding;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passes false for attachToRoot because the fragment system adds the returned view to the
        // container itself.
        this.binding = FragmentSecondBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        final SecondFragment secondFragment = this;
        getBinding().buttonSecond.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                SecondFragment.navigateToFirstFragment(secondFragment, v);
            }
        });
    }

    public static final void navigateToFirstFragment(SecondFragment secondFragment, View view) {
        Intrinsics.checkNotNullParameter(secondFragment, "this$0");
        // Moves to FirstFragment using the graph action that goes from SecondFragment to
        // FirstFragment.
        NavHostFragment.findNavController(secondFragment).navigate(R.id.action_SecondFragment_to_FirstFragment);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the binding so the fragment holds no views after its view is destroyed.
        this.binding = null;
    }
}
