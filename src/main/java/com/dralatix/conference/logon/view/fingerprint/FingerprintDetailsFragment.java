/*
 * Screen that tells the user whether fingerprint sign-in is possible. When Continue is tapped, it
 * sets RESULT_OK on its host activity and finishes it.
 */
package com.dralatix.conference.logon.view.fingerprint;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralatix.isber2018.R;
import com.dralatix.qmactivity.QMFragment;

public class FingerprintDetailsFragment extends QMFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fingerprint_details_fragment, container, false);
        FingerprintManagerCompat fingerprints = FingerprintManagerCompat.from(getContext());
        // Both checks must pass: hardware that is present but has no enrolled finger still shows
        // the unavailable text.
        boolean canSignIn = fingerprints.isHardwareDetected() && fingerprints.hasEnrolledFingerprints();
        ((TextView) view.findViewById(R.id.fingerprintStatus))
                .setText(canSignIn ? R.string.fingerprint_available : R.string.fingerprint_unavailable);
        // The result is RESULT_OK whichever status text is shown.
        view.findViewById(R.id.fingerprintContinue).setOnClickListener(button -> {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        });
        return view;
    }
}
