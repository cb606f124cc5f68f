/*
 * Lists the app's saved sound files and plays them one at a time. onViewCreated binds the views,
 * creates the MediaPlayer, registers for SavedChangedSuccess events and starts loadTask on a new
 * thread; each such event runs the same load again. loadTask scans the storage folder and keeps
 * files whose name prefix before the first '-' matches a configured item title. It reads each kept
 * file's date and duration, sorts the list newest first, and posts it to the main thread, where it
 * replaces sounds. playingPosition marks the row showing the pause icon, or -1 when none is
 * playing; row taps start, stop or delete through the shared player.
 */
package com.almefen.change.sound.changer.free.app.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.bean.Bean;
import com.owen.tv.movie.R;
import com.almefen.change.sound.changer.free.app.event.EventPoster;
import com.almefen.change.sound.changer.free.app.event.SavedChangedSuccess;
import com.almefen.change.sound.changer.free.app.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SavedFragment extends Fragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    public static SavedFragment newInstance() {
        Bundle args = new Bundle();
        SavedFragment savedFragment = new SavedFragment();
        savedFragment.setArguments(args);
        return savedFragment;
    }

    /**
     * Filled by ButterKnife.bind in initViews and null before that. The same applies to emptyTv.
     */
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_hint_tv)
    TextView emptyTv;

    private VoiceAdapter adapter;
    private MediaPlayer player;

    /**
     * Used only on the main thread. Each load replaces the whole list; row deletes remove single
     * entries.
     */
    private List<SoundBean> sounds = new ArrayList<>();

    /**
     * Index into sounds of the row being played, or -1. bindHolder uses it to pick the pause icon,
     * and deletes shift it so it keeps pointing at the same file.
     */
    private int playingPosition = -1;

    private Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            // A new list on every run, handed to the main thread, which alone changes sounds.
            final List<SoundBean> loaded = new ArrayList<>();
            // requireContext throws if the fragment has been detached by the time this background
            // thread runs.
            Context context = requireContext();
            Resources res = context.getResources();
            // 读取录音图标资源
            List<String> iconTitles = Arrays.asList(res.getStringArray(R.array.items_title));
            // items_title and items_icon are parallel arrays. The index of a matching title
            // selects the icon: for a file named "T-01.mp3", where T is the title at index 3, the
            // icon is entry 3.
            TypedArray iconIds = res.obtainTypedArray(R.array.items_icon);

            File dir = FileUtils.getStorageDir(context);
            // Tries to create the folder when it does not exist as a directory.
            if (!dir.exists() || dir.isFile()) {
                dir.mkdirs();
            }
            File[] files = dir.listFiles();
            // One retriever serves every file. Each setDataSource replaces the previous source,
            // and the retriever is released once, after the loop.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // Day/month/four-digit-year, formatted in the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            for (File file : files) {
                String name = file.getName();
                // Only the text before the first '-' is the type prefix. "A-B-C.mp3" gives "A",
                // and names without '-' are skipped.
                int indexOfSplit = name.indexOf("-");
                if (indexOfSplit < 0) {
                    continue;
                }
                String subName = name.substring(0, indexOfSplit);
                if (iconTitles.contains(subName)) {
                    SoundBean sound = new SoundBean();
                    sound.path = file.getAbsolutePath();
                    sound.iconId = iconIds.getResourceId(iconTitles.indexOf(subName), 0);
                    // The display name drops everything from the last '.', so "A-1.mp3" shows as
                    // "A-1". A name with no dot is kept whole.
                    sound.name = name.lastIndexOf(".") < 0 ? name : name.substring(0, name.lastIndexOf("."));
                    sound.createTime = file.lastModified();
                    sound.time = sdf.format(sound.createTime);
                    try {
                        retriever.setDataSource(file.getAbsolutePath());
                        // The duration comes back as a millisecond string, for example "125000",
                        // which formatDuration turns into "02:05". A null value makes parseLong
                        // throw, and the catch below handles that.
                        String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        sound.length = FileUtils.formatDuration(Long.parseLong(length));
                    } catch (RuntimeException e) {
                        // Not readable as audio, or no duration: still listed, with no length.
                        e.printStackTrace();
                    }
                    loaded.add(sound);
                }
            }
            try {
                retriever.release();
            } catch (IOException e) {
                // Newer SDKs declare IOException here.
                e.printStackTrace();
            }
            // Sorts with SoundBean.compareTo, latest modification time first.
            Collections.sort(loaded);
            // Returns the TypedArray to the system once every icon id has been read.
            iconIds.recycle();
            // Nothing above touches sounds or views, because this code runs off the main thread.
            // Publishing the list happens in the posted step.
            updateEmptyState(loaded);
        }
    };

    /**
     * Must run before any load posts its result, because updateEmptyState uses mRecyclerView and
     * adapter. onViewCreated calls this method before starting the thread.
     */
    private void initViews(View view) {
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new VoiceAdapter();
        mRecyclerView.setAdapter(adapter);

        // A single player is shared by all rows. Completion clears the playing row, and
        // preparation starts playback.
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(this);
    }

    private void updateEmptyState(final List<SoundBean> loaded) {
        // Posting runs the list, visibility and adapter changes on the main thread.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                sounds = loaded;
                // The whole list was replaced, so every row is redrawn.
                adapter.notifyDataSetChanged();
                if (sounds.isEmpty()) {
                    emptyTv.setVisibility(View.VISIBLE);
                } else {
                    emptyTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A track that ends by itself leaves no row playing, so all rows redraw with the play
        // icon.
        playingPosition = -1;
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saved, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends event delivery and frees the player that onViewCreated made; reset comes before
        // release.
        EventPoster.unregister(this);
        if (player != null) {
            player.reset();
            player.release();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Reached after prepareAsync in onPlayClick; playback starts only once the source is
        // ready.
        mp.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedChangedSuccessEvent(SavedChangedSuccess event) {
        // The handler runs on the main thread, but the file scan goes to a new thread. Several
        // events in a row start several loads, and each one replaces sounds when it finishes.
        new Thread(loadTask).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback and resets the player to idle, ready for setDataSource on the next play.
        // No row is redrawn here.
        player.stop();
        player.reset();
        playingPosition = -1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views and the player must exist before the event subscription and before
        // the first load can post its result.
        initViews(view);
        EventPoster.register(this);
        new Thread(loadTask).start();
    }

    /**
     * Untyped adapter over sounds. onCreateViewHolder and onBindViewHolder forward to createHolder
     * and bindHolder, which cast to Holder.
     */
    class VoiceAdapter extends RecyclerView.Adapter {

        class Holder extends RecyclerView.ViewHolder {

            @BindView(R.id.type_iv)
            ImageView typeIv;
            @BindView(R.id.item_play_iv)
            ImageView playIv;
            @BindView(R.id.item_name_tv)
            TextView nameTv;
            @BindView(R.id.item_length_tv)
            TextView lengthTv;
            @BindView(R.id.item_date_tv)
            TextView dateTv;

            Holder(@NonNull View itemView) {
                super(itemView);
                // Fills the annotated fields and hooks the play and more click handlers for this
                // row.
                ButterKnife.bind(this, itemView);
            }

            @OnClick(R.id.item_more_iv)
            void onMoreClick() {
                final int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or
                // before layout catches up, so such taps are ignored.
                if (position < 0) {
                    return;
                }
                final SoundBean bean = sounds.get(position);
                if (bean == null) {
                    return;
                }
                // position and bean are captured now and used later by the delete confirmation.
                SavedMoreDialogFragment more = new SavedMoreDialogFragment();
                more.setFilePath(bean.path);
                more.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Are you sure to delete it?");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                File file = new File(bean.path);
                                if (file.exists()) {
                                    file.delete();
                                }
                                // Removes the entry at the index captured when the menu opened.
                                sounds.remove(position);
                                // Playback stops with its row; a row below moves up one.
                                if (playingPosition == position) {
                                    player.stop();
                                    playingPosition = -1;
                                } else if (playingPosition > position) {
                                    playingPosition--;
                                }
                                // Animates only this row out; the other rows keep their holders.
                                notifyItemRemoved(position);
                                dialog.cancel();
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                });
                more.showInManager(getFragmentManager());
            }

            @OnClick(R.id.item_play_iv)
            void onPlayClick() {
                int position = getAdapterPosition();
                if (position < 0) {
                    return;
                }
                SoundBean s = sounds.get(position);
                // Tapping the playing row stops it; tapping any other row switches playback to
                // that row.
                if (playingPosition == position) {
                    player.stop();
                    playingPosition = -1;
                    notifyItemChanged(position);
                } else {
                    playingPosition = position;
                    // Redraws every row so the previously playing row, wherever it is, gets its
                    // play icon back.
                    notifyDataSetChanged();
                    // reset is required before setDataSource on a player that has already been
                    // used.
                    player.reset();
                    try {
                        player.setDataSource(s.path);
                        // Preparation runs in the background, and onPrepared starts playback when
                        // it completes.
                        player.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Nothing plays, so the row shows play again.
                        playingPosition = -1;
                        notifyItemChanged(position);
                    }
                }
            }
        }

        @NonNull
        public Holder createHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without attaching to parent; the RecyclerView adds the row itself.
            View holderRoot = getLayoutInflater().inflate(R.layout.fragment_saved_voice_item, parent, false);
            return new Holder(holderRoot);
        }

        public void bindHolder(@NonNull Holder holder, int position) {
            SoundBean info = sounds.get(position);
            holder.typeIv.setImageResource(info.iconId);
            holder.nameTv.setText(info.name);
            // length stays null when the duration could not be read.
            holder.lengthTv.setText(info.length);
            holder.dateTv.setText(info.time);
            if (playingPosition == position) {
                holder.playIv.setImageResource(R.drawable.item_pause);
            } else {
                holder.playIv.setImageResource(R.drawable.item_play);
            }
        }

        @Override
        public int getItemCount() {
            return sounds.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((Holder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * One listed file: display name, absolute path, icon resource, formatted date and duration,
     * plus the raw modification time used for sorting.
     */
    private static class SoundBean implements Bean, Comparable<SoundBean> {

        private String name;
        private String path;
        private int iconId;
        private String time;
        private String length;
        private long createTime;

        // newest first
        @Override
        public int compareTo(@NonNull SoundBean o) {
            // The arguments are reversed so later times sort first: 2000 comes before 1000.
            return Long.compare(o.createTime, createTime);
        }

    }

}
