package dk.briletro.aps.timeline

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dk.briletro.aps.R
import dk.briletro.aps.activity.ParentActivity

class FilterActivity : ParentActivity() {


    companion object {
        const val EXTRA_PARAMS = "EXTRA_PARAMS"
        const val EXTRA_PREV_SELECTED_YEARS = "EXTRA_PREV_SELECTED_YEARS"
        const val EXTRA_PREV_SELECTED_SECTIONS = "EXTRA_PREV_SELECTED_SECTIONS"


    }


    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)
        setSupportActionBar(findViewById(R.id.toolbarFilter) as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setDisplayShowHomeEnabled(true)


        // Expected to be a Pair of year list and section list, cast below.
        val params = intent?.extras?.getSerializable(EXTRA_PARAMS)
        val prevYears = intent?.extras?.getString(EXTRA_PREV_SELECTED_YEARS, "")
            ?: throw NullPointerException()
        val prevSections = intent?.extras?.getString(EXTRA_PREV_SELECTED_SECTIONS, "")
            ?: throw NullPointerException()

        //Year AND Section are added into list separately
        //To indicate the separation of each category list - the headings are included in the category list (whose names can be
        //translated)
        @Suppress("UNCHECKED_CAST")
        val paramsMap: Pair<List<Int>?, List<String>?> =
            params as Pair<List<Int>?, List<String>?>
        var linearLayoutManagerRV: LinearLayoutManager
        val tempList = ArrayList<String>()
        val sectionsHeading = getString(R.string.sections)
        val yearHeading = getString(R.string.years)
        // Example: years [2019, 2020] and sections [A] give [Years, all, 2019, 2020, Sections, A].
        tempList.add(yearHeading)
        tempList.add("all")
        paramsMap.first?.forEach { i -> tempList.add(i.toString()) }
        tempList.add(sectionsHeading)
        paramsMap.second?.let { tempList.addAll(it) }
        //default checkbox - all - if nothing was selected before
        var checkedItems = mutableSetOf<String>()
        // When neither years nor sections were passed, only "all" is checked.
        if (prevYears == "" && prevSections == "") {
            //add all
            checkedItems.add("all")
        } else {
            // Values are comma-separated and trimmed, so "2019, 2020" checks 2019 and 2020.
            val years = prevYears.split(",")
            val sections = prevSections.split(",")
            for (y in years) if (y.isNotEmpty()) checkedItems.add(y.trim())
            for (s in sections) if (s.isNotEmpty()) checkedItems.add(s.trim())
        }

        //Menu Items is used to adapter, so that you can choose categories at top, and have category titles within the list
        val filterAdapter =
            FilterAdapter(tempList, checkedItems, object : FilterAdapter.ChangeCategoriesListener {
                //when category filter is used by user
                override fun onCategoryChanged(changedCheckedItems: MutableSet<String>) {
                    // The result is read from filterAdapter.checkedItems, not from this variable.
                    checkedItems = changedCheckedItems
                    // The confirm button is shown only after the selection changes.
                    findViewById<FloatingActionButton>(R.id.fab).show()
                }
            }, yearHeading, sectionsHeading)

        //set adapter of the filter list
        findViewById<RecyclerView>(R.id.rvFilter)?.adapter = filterAdapter
        //make vertical scroll
        linearLayoutManagerRV = LinearLayoutManager(this)
        linearLayoutManagerRV.setOrientation(LinearLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.rvFilter)?.layoutManager = linearLayoutManagerRV


        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener { view ->
            val chosenCategories = ArrayList<String>()
            chosenCategories.addAll(filterAdapter.checkedItems)
            // The launching intent is reused, so the result also carries the original extras.
            val returnIntent = intent
            // The selection is returned as an ArrayList under RESULT_CATEGORY_VAL.
            returnIntent.putExtra("RESULT_CATEGORY_VAL", chosenCategories)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }


    }



    override fun onPause() {
        super.onPause()
        // Applies the slide-down animation when this screen is left.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // app icon in action bar clicked; close this screen.
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
