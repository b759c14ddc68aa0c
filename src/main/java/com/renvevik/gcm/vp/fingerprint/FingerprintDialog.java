package com.renvevik.gcm.vp.fingerprint;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvevik.gcm.R;
import com.renvevik.gcm.databinding.FingerprintDialogContainerBinding;
import com.renvevik.gcm.vp.fingerprint.listener.FingerprintListener;

/**
 * Asks for a registered fingerprint before the stored session is used. A recognised finger
 * reports onTutorialFinished; the cancel button, a sensor error or a device without usable
 * fingerprints reports onSplashSkipped. A finger that is not recognised only shows a message and
 * the sensor keeps listening. The result is reported once, after the dialog is dismissed.
 */
public class FingerprintDialog extends DialogFragment {

    private FingerprintListener listener;
    private FingerprintDialogContainerBinding binding;
    private CancellationSignal cancellationSignal;
    private boolean reported;

    public FingerprintDialog() {
    }

    public void setListener(FingerprintListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fingerprint_dialog_container, container, false);
        binding.fingerprintCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(false);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        startListening();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopListening();
    }

    private void startListening() {
        if (reported || cancellationSignal != null) return;

        FingerprintManagerCompat manager = FingerprintManagerCompat.from(getActivity());
        if (!manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            report(false);
            return;
        }

        cancellationSignal = new CancellationSignal();
        manager.authenticate(null, 0, cancellationSignal, authenticationCallback, null);
    }

    private void stopListening() {
        CancellationSignal signal = cancellationSignal;
        // Cleared first, so the error that cancelling delivers is known to be our own.
        cancellationSignal = null;
        if (signal != null) signal.cancel();
    }

    private void report(boolean recognised) {
        if (reported) return;
        reported = true;
        stopListening();
        dismissAllowingStateLoss();

        if (listener == null) return;
        if (recognised) listener.onTutorialFinished();
        else listener.onSplashSkipped();
    }

    private final FingerprintManagerCompat.AuthenticationCallback authenticationCallback = new FingerprintManagerCompat.AuthenticationCallback() {
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            if (binding != null) binding.fingerprintStatusTv.setText(R.string.fingerprint_success);
            report(true);
        }

        @Override
        public void onAuthenticationFailed() {
            if (binding != null) binding.fingerprintStatusTv.setText(R.string.fingerprint_not_recognized);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            if (binding != null && helpString != null) binding.fingerprintStatusTv.setText(helpString);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // After our own cancel the signal is already cleared; any other error ends the dialog.
            if (cancellationSignal == null) return;
            cancellationSignal = null;
            report(false);
        }
    };
}
