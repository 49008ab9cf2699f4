/*
 * Shows one person's details, fetched through a view model, and builds the lists of linked items
 * as views at runtime. The lazily created view model is keyed by "persons", the id found under
 * "CHOOSEN_ID" in the arguments, and token; onCreateView binds it and observes its result. A
 * success goes to fillOutData, which stores the follow state and detailOpened, fills in the name
 * and address, and passes the data to fillContent. An error, or a response whose status is not
 * "success", goes to handleRequestException, whose try-again action repeats the request.
 * fillContent adds one row per item through checkArr and makeItem, and buttons reveal rows that
 * start hidden.
 */
package dk.briletro.aps.detail

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import dk.briletro.aps.R
import dk.briletro.aps.databinding.FragmentPersonDetailsBinding
import dk.briletro.aps.detail.view.model.DetailRequestFactory
import dk.briletro.aps.detail.view.model.DetailRequestViewModel
import dk.briletro.aps.fragment.DetailOpened
import dk.briletro.aps.fragment.DetailParentFragment
import dk.briletro.aps.functionextensions.sendFirebaseReport
import dk.briletro.aps.model.ItemSingle
import dk.briletro.aps.model.SpecificPersonData
import dk.briletro.aps.model.SpecificPersonResponse
import dk.briletro.aps.model.fullAddress
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.service.TryAgainListener
import dk.briletro.aps.utils.UiUtils
import kotlinx.android.synthetic.main.fragment_person_details.*

class PersonDetailFragment: DetailParentFragment() {

    companion object {
        fun newInstance(): PersonDetailFragment {
            return PersonDetailFragment()
        }
    }

    // Created on first access. The fragment must already have arguments holding "CHOOSEN_ID":
    // arguments!! throws if none are set, and newInstance sets none.
    private val requestPersonViewModel: DetailRequestViewModel by lazy {
        ViewModelProviders.of(this,
                DetailRequestFactory(
                        "persons",
                        arguments!!.getLong("CHOOSEN_ID"),
                        token
                )
        ).get(DetailRequestViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate<FragmentPersonDetailsBinding>(
                inflater,
                R.layout.fragment_person_details,
                container,
                false)
        binding.personRequest = requestPersonViewModel
        // margin16 is set here, before the observer is registered, because addShowMore,
        // addHiddenAssociations and checkArr all unwrap it with !! and would throw if it were
        // still null.
        margin16 = resources.getDimension(R.dimen.size_16).toInt()
        progressBar = binding.progressBar
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // This when has no else branch, so any Result that is neither Success nor Error is
        // ignored.
        requestPersonViewModel.resultDetail.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.Success<*> -> fillOutData(result)
                is Result.Error<*> -> {
                    // This is the same signal fillOutData sends, so it is emitted however the
                    // request ends.
                    mObservable.onNext(true)
                    handleRequestException(message = result.throwable.message?: getString(R.string.error))
                }
            }
        })
        binding.lifecycleOwner = this
        return binding.root
    }

    private lateinit var progressBar: ProgressBar
    private var margin16: Int? = null

    private fun fillOutData(res: Result.Success<*>) {
        progressBar.visibility = View.GONE
        mObservable.onNext(true)
        // This is an unchecked cast: a Success carrying any other type throws ClassCastException
        // here.
        val response = res.result as SpecificPersonResponse
        // Only the status "success" fills the screen. Any other status passes the server's error
        // code and message to handleRequestException.
        if (response.status == "success") {
            activity?.let {
                it.sendFirebaseReport(
                        "screen_view_person",
                        response.data.id,
                        response.data.title,
                        javaClass.simpleName
                )
            }
            isFollowed = response.data.is_followed
            // Read after isFollowed is set, so the chip reflects the flag from this response.
            followChipVisibility.value = if (isFollowed) View.VISIBLE else View.GONE
            detailOpened = DetailOpened(
                    response.data.id,
                    response.data.slug,
                    response.data.is_followed,
                    response.data.can_follow,
                    true,
                    response.data.title
            )
            val person = response.data
            tvName.text = person.title
            // address_2 is added on its own line only when the full address is non-empty and
            // address_2 is non-null and not blank. When the full address is empty, the header is
            // hidden and address_2 is never shown.
            val address = person.address.fullAddress()
            if (address.isNotEmpty()) {
                tvAddressInfo.text = address
                person.address.address_2?.let {
                    if (it.isNotBlank()) {
                        tvAddressInfo.text = "${tvAddressInfo.text}\n$it"
                    }
                }
            } else {
                llAddressHeader.visibility = View.GONE
            }
            fillContent(person)
            clPersonContent.visibility = View.VISIBLE
        } else {
            handleRequestException(response.error.code, response.error.message)
        }
    }

    // code defaults to 0 for the observer's error path, which has no server code. Pressing try
    // again hides lTryAgain and calls makePersonRequest; the new result comes back through the
    // same observer set up in onCreateView.
    private fun handleRequestException(code: Int = 0, message: String) {
        UiUtils.showSnackBar(code, message, lTryAgain, false, activity)
        showTryAgainLayout(-1, lTryAgain as ViewGroup, message, object : TryAgainListener {
            override fun clicked() {
                lTryAgain.visibility = View.GONE
                requestPersonViewModel.makePersonRequest()
            }
        })
    }

    private fun fillContent(person: SpecificPersonData) {
        // The count and the label are joined with a space; for example, companies_count 4 gives
        // "4" followed by the companies string.
        val companies = "${person.companies_count} ${getString(R.string.companies)}"
        val roles = "${person.roles_count} ${getString(R.string.roles)}"
        tvCompanies.text = companies
        tvRoles.text = roles
        // Only the first three entries of each list stay visible until "show more" is pressed
        if (person.directly_owned.isNotEmpty()) {
            rlDirectlyOwned.visibility = View.VISIBLE
            checkArr(llDirectlyOwned, person.directly_owned)
            tvDOAmount.text = person.directly_owned.size.toString()
            // Child index i matches item i only because checkArr appends rows in list order into a
            // layout that has no other children before them. With 5 items, children 3 and 4 are
            // hidden, and the button becomes child 5.
            if (person.directly_owned.size > 3) {
                for (i in 3 until person.directly_owned.size) {
                    llDirectlyOwned.getChildAt(i).visibility = View.GONE
                }
                addShowMore(llDirectlyOwned, person.directly_owned)
            }
        }

        if (person.indirectly_owned.isNotEmpty()) {
            rlIndirectlyOwned.visibility = View.VISIBLE
            checkArr(llIndirectlyOwned, person.indirectly_owned)
            tvIDOAmount.text = person.indirectly_owned.size.toString()
            if (person.indirectly_owned.size > 3) {
                for (i in 3 until person.indirectly_owned.size) {
                    llIndirectlyOwned.getChildAt(i).visibility = View.GONE
                }
                addShowMore(llIndirectlyOwned, person.indirectly_owned)
            }
        }

        // Roles follow the same rule as the two ownership lists: at most three rows are visible at
        // first, and the rest wait for the button.
        if (person.roles.isNotEmpty()) {
            rlRoles.visibility = View.VISIBLE
            checkArr(llRoles, person.roles)
            tvRolesAmount.text = person.roles.size.toString()
            if (person.roles.size > 3) {
                for (i in 3 until person.roles.size) {
                    llRoles.getChildAt(i).visibility = View.GONE
                }
                addShowMore(llRoles, person.roles)
            }
        }

        // This block never makes its container visible. The rows stay out of sight until the
        // button added by addHiddenAssociations is pressed.
        if (person.hidden_associations.isNotEmpty()) {
            addHiddenAssociations(rlHiddenAssociations, person.hidden_associations)
        }
    }

    // The rows are built into llHiddenAssociations straight away, while rl, the container passed
    // in, keeps its current visibility. The button goes into llContent rather than into rl, so it
    // stays reachable while rl is hidden.
    private fun addHiddenAssociations(rl: RelativeLayout, items: List<ItemSingle>) {
        val button = Button(activity)
        button.text = getString(R.string.show_ceased_assotiations)
        button.setTextColor(ContextCompat.getColorStateList(activity!!, R.color.text_color_blink))
        button.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.show_news_background_color))
        button.isClickable = true
        button.isFocusable = true
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_HORIZONTAL
        params.topMargin = margin16!!
        button.layoutParams = params

        tvHAAmount.text = items.size.toString()
        checkArr(llHiddenAssociations, items)
        llContent.addView(button)

        // A click shows the container and hides the button for good; nothing here hides the rows
        // again.
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                rl.visibility = View.VISIBLE
                button.visibility = View.GONE
            }
        })
    }

    // The button is appended after the rows, so it sits at index items.size and is not touched by
    // the 3 until items.size loop. The caller has already hidden rows 3 and up.
    private fun addShowMore(ll: LinearLayout, items: List<ItemSingle>) {
        val button = Button(activity)
        button.text = getString(R.string.show_more)
        button.setTextColor(ContextCompat.getColorStateList(activity!!, R.color.text_color_blink))
        button.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.show_news_background_color))
        button.isClickable = true
        button.isFocusable = true
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_HORIZONTAL
        params.bottomMargin = margin16!!
        button.layoutParams = params
        ll.addView(button)

        button.setOnClickListener(object : View.OnClickListener {
            // The button hides itself and shows rows 3 to size minus 1, so the list cannot be
            // collapsed again.
            override fun onClick(v: View?) {
                button.visibility = View.GONE
                for (i in 3 until items.size) {
                    ll.getChildAt(i).visibility = View.VISIBLE
                }
            }
        })
    }

    // The icon size and colour are resolved once per list, not once per row. Rows are added in
    // list order, which fillContent relies on when it hides rows by index.
    private fun checkArr(ll: LinearLayout, items: List<ItemSingle>) {
        val iconWidth = resources.getDimension(R.dimen.size_22).toInt()
        val iconColor = ContextCompat.getColor(activity!!, R.color.colorAccent)
        for (item in items) {
            ll.addView(makeItem(item, margin16!!, iconColor, iconWidth))
        }
    }

    // Builds one clickable row: a title in bold, an optional description below it, and a tinted
    // arrow icon on the right.
    private fun makeItem(item: ItemSingle, margin: Int, color: Int, iconWidth: Int): RelativeLayout {
        val rl = RelativeLayout(activity)
        val llInfo = LinearLayout(activity)
        val tvTitle = TextView(activity)
        tvTitle.setTypeface(null, Typeface.BOLD)
        tvTitle.setTextColor(ContextCompat.getColor(activity!!, R.color.text_color_blink))
        llInfo.orientation = LinearLayout.VERTICAL
        llInfo.addView(tvTitle)
        llInfo.id = R.id.llItem
        // The description line is added only when desc is not empty, so a row holds one or two
        // text lines.
        if (item.desc.isNotEmpty()) {
            val tvDesc = TextView(activity)
            tvDesc.text = item.desc
            llInfo.addView(tvDesc)
        }

        val ivNext = ImageView(activity)
        // Every row reuses the ids llItem and ivItem. RelativeLayout rules are resolved among
        // siblings in the same parent, so each row's LEFT_OF finds its own icon.
        ivNext.id = R.id.ivItem
        ivNext.setImageResource(R.drawable.next_18_18)
        ivNext.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        val ivParams = RelativeLayout.LayoutParams(iconWidth, RelativeLayout.LayoutParams.WRAP_CONTENT)
        ivParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        ivParams.addRule(RelativeLayout.CENTER_VERTICAL)
        ivNext.layoutParams = ivParams
        rl.addView(ivNext)

        val llParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        llParams.addRule(RelativeLayout.CENTER_VERTICAL)
        // The text column ends at the left edge of the icon, so long titles wrap instead of
        // running under the arrow.
        llParams.addRule(RelativeLayout.LEFT_OF, R.id.ivItem)
        llParams.bottomMargin = margin
        llInfo.layoutParams = llParams
        rl.addView(llInfo)

        tvTitle.text = item.title
        // Every row opens the next fragment with "companies" and the item's id, whichever list the
        // row belongs to.
        rl.setOnClickListener {
            startNextFragment(
                    item.id,
                    containerId,
                    "companies")
        }

        // The theme's selectableItemBackground is resolved to a resource id with resolveRefs true,
        // giving the row the standard touch feedback. context!! throws if the fragment is
        // detached.
        val typedValue = TypedValue()
        context!!.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        rl.setBackgroundResource(typedValue.resourceId)
        return rl
    }

}
