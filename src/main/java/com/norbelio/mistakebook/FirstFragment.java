/*
 * The first screen of a navigation graph. onCreateView inflates its binding, onViewCreated wires
 * buttonFirst to move to the second screen, and onDestroyView drops the binding. binding is set
 * only from onCreateView until onDestroyView, so getBinding works only while the view exists.
 */
package com.norbelio.mistakebook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.binding2.FragmentFirstBinding;

import kotlin.jvm.internal.Intrinsics;

public final class FirstFragment extends Fragment {
    public FragmentFirstBinding binding;

    public final FragmentFirstBinding getBinding() {
        FragmentFirstBinding fragmentFirstBinding = this.binding;
        // This throws a NullPointerException when called before onCreateView or after
        // onDestroyView.
        Intrinsics.checkNotNull(fragmentFirstBinding);
        return fragmentFirstBinding;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root itself.
        this.binding = FragmentFirstBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        final FirstFragment firstFragment = this;
        getBinding().buttonFirst.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                // The fragment is handed on explicitly, since the static navigate method has no
                // this.
                FirstFragment.navigateToSecondFragment(firstFragment, v);
            }
        });
    }

    public static final void navigateToSecondFragment(FirstFragment firstFragment, View view) {
        Intrinsics.checkNotNullParameter(firstFragment, "this$0");
        // This uses the NavController of the NavHostFragment that holds this fragment. The action
        // id must belong to the graph it runs.
        NavHostFragment.findNavController(firstFragment).navigate(R.id.action_FirstFragment_to_SecondFragment);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding keeps the fragment from holding a destroyed view while it stays
        // alive, for example on the back stack.
        this.binding = null;
    }
}
