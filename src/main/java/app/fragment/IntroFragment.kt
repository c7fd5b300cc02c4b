/*
 * Fills one intro page from the fragment's "position" argument. Positions 0, 1 and 2 each pick
 * their own image and text. A missing key counts as 0. With no arguments at all, position is null
 * and no branch matches. Any other value also matches no branch, so the views keep their layout
 * defaults.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FragmentIntroBinding
import pl.elnobex.ulodziarzy.R

class IntroFragment : LoginAwareFragment() {

    /**
     * Valid only between onCreateView and onDestroyView; onViewCreated reads it with safe calls.
     */
    var binding: FragmentIntroBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentIntroBinding.inflate(inflater, container, false)
        return binding!!
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val position = arguments?.getInt("position", 0)
        if(position == 0) {
            binding?.imageViewIntro?.setImageResource(R.drawable.intro1)
            binding?.textViewIntro?.text = getString(R.string.intro_text1)
        } else if (position == 1) {
            binding?.imageViewIntro?.setImageResource(R.drawable.intro2)
            binding?.textViewIntro?.text = getString(R.string.intro_text2)
        } else if (position == 2) {
            binding?.imageViewIntro?.setImageResource(R.drawable.intro3)
            binding?.textViewIntro?.text = getString(R.string.intro_text3)
        }
    }

}
