package mentions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

/** Lists the members that a post's mentions will not notify, one avatar and name a row. */
public final class MembersNotMentionedAdapter extends RecyclerView.Adapter<MembersNotMentionedAdapter.ViewHolder>
{
    public final MembersNotMentionedPopup popup;

    public MembersNotMentionedAdapter(MembersNotMentionedPopup popup)
    {
        this.popup = popup;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mention_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        MemberData member = popup.members.get(position);
        holder.avatarImage.load(member.avatarUrl);
        holder.nameText.setText(member.getFullName());
    }

    @Override
    public int getItemCount()
    {
        return popup.members == null ? 0 : popup.members.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder
    {
        public final CustomTextView nameText;
        public final AsyncCircularImageView avatarImage;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            avatarImage = itemView.findViewById(R.id.avatar_image);
        }
    }
}
