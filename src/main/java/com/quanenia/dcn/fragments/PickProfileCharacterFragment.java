package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quanenia.dcn.CustomObjects.UserProfile;
import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Constants;

import java.util.ArrayList;

/**
 * The avatar picker of the profile editor (EditSingleProfileFragment): a grid of the characters it
 * hands in, the one marked selected framed. A tap sends that character's id and icon back under the
 * "send_avatar" result the editor listens for ("id", "image") and returns to the editor.
 */
public class PickProfileCharacterFragment extends Fragment {

    ArrayList<UserProfile> charactersList = new ArrayList<>();
    String selectedCharacter;

    public PickProfileCharacterFragment() {
    }

    public PickProfileCharacterFragment(ArrayList<UserProfile> charactersList, String selectedCharacter) {
        this.charactersList = charactersList;
        this.selectedCharacter = selectedCharacter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_profile_character, container, false);
        RecyclerView characters = view.findViewById(R.id.characters_recyclerview);
        characters.setLayoutManager(new GridLayoutManager(getContext(), 3));
        characters.setAdapter(new CharactersAdapter());
        return view;
    }

    void pick(UserProfile character) {
        Bundle result = new Bundle();
        result.putString("id", character.getChracter_id());
        result.putString("image", character.getCharacter_icon());
        requireActivity().getSupportFragmentManager().setFragmentResult("send_avatar", result);
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    class CharactersAdapter extends RecyclerView.Adapter<CharactersAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;

            Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.character_image);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_character, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            UserProfile character = charactersList.get(position);
            holder.itemView.setSelected(character.isSelected());
            // The icons are paths under the same host the editor loads the chosen one from.
            Glide.with(holder.image).load(Constants.analyticsURL + character.getCharacter_icon()).centerCrop().into(holder.image);
            holder.itemView.setOnClickListener(v -> pick(character));
        }

        @Override
        public int getItemCount() {
            return charactersList.size();
        }
    }
}
