/*
 * Home screen fragment with three entry points: record a new sound, open an existing audio file,
 * or type text in a dialog. onCreateView inflates the layout and keeps its root view.
 * onViewCreated then looks up the three image buttons in that root and attaches click listeners.
 * The listeners start RecordActivity, start OpenAudiosActivity, or show InputTextDialog. A loading
 * dialog can also be shown on demand.
 */
package com.almefen.change.sound.changer.free.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.owen.tv.movie.R;
import com.almefen.change.sound.changer.free.app.OpenAudiosActivity;
import com.almefen.change.sound.changer.free.app.RecordActivity;
import com.almefen.change.sound.changer.free.app.widget.InputTextDialog;
import com.almefen.change.sound.changer.free.app.widget.LoadingDialog;

public class ChangerFragment extends Fragment {

    /**
     * The arguments are an empty Bundle, so an instance carries no settings of its own.
     * setArguments still lets the system recreate the fragment through its no-argument
     * constructor.
     */
    public static ChangerFragment newInstance() {
        Bundle args = new Bundle();
        ChangerFragment f = new ChangerFragment();
        f.setArguments(args);
        return f;
    }

    private View rootView;

    private TextToSpeech tts;

    private ImageView recordIv;
    private ImageView openIv;
    private ImageView speechIv;

    /**
     * Reads from rootView, so it is valid only after onCreateView has stored it. That is why it is
     * called from onViewCreated.
     */
    private void findViews() {
        recordIv = rootView.findViewById(R.id.iv_record);
        openIv = rootView.findViewById(R.id.iv_open);
        speechIv = rootView.findViewById(R.id.iv_speech);
    }

    private void bindListeners() {
        recordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordActivity.start(getActivity());
            }
        });

        openIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenAudiosActivity.start(getActivity());
            }
        });


        speechIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on each tap and shown in this fragment's own fragment
                // manager.
                new InputTextDialog().showInManager(getFragmentManager());
            }
        });


    }

    /**
     * The dialog reference is local and the cancel listener is empty. Closing the dialog is
     * therefore left to the dialog itself. A touch outside it does not close it.
     */
    public void showProgressDialog() {
        LoadingDialog progressDialog = new LoadingDialog(getActivity());
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_changed, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before listeners are bound, or bindListeners would call
        // setOnClickListener on null fields.
        findViews();
        bindListeners();
    }
}
