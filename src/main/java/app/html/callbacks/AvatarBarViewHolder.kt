/*
 * Holds one avatar-bar item view and binds it once at construction, so the adapter reuses that
 * binding on every bind.
 */
package app.html.callbacks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.databinding.ComponentAvatarBarItemBinding

class AvatarBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding: ComponentAvatarBarItemBinding = ComponentAvatarBarItemBinding.bind(itemView)

}
