/*
 * Home screen: initView fills a four-column tools grid with a title cell and a ruler cell.
 * initData asks BKWeatherViewModel for the forecast of its address's cityCode, and startObserve
 * writes each weather value into tv_weather. BaseVMActivity calls them in that order, after
 * mViewModel is set.
 */
package com.dalnotec.changing.weather.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.data.model.GridItem
import com.dalnotec.changing.weather.R
import com.dalnotec.changing.weather.bean.BKWeather15DayBean
import com.dalnotec.changing.weather.ui.base.BaseVMActivity
import com.dalnotec.changing.weather.vm.BKWeatherViewModel
import com.dorvonix.ui.activity.CycleRulerActivity
import com.dorvonix.ui.adapter.BKRcvGridTitleAdapter
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Home: the weather of the view model's place, and the tools.
 */
class MainActivity : BaseVMActivity<BKWeatherViewModel>() {

    override fun setLayoutId() = R.layout.activity_main

    override fun initVM() = getViewModel<BKWeatherViewModel>()

    override fun initView(savedInstanceState: Bundle?) {
        val tools = listOf(
            GridItem(true, getString(R.string.tools), R.drawable.ic_tools),
            GridItem(false, getString(R.string.tool_ruler), 0)
        )
        val recyclerView = requireViewById<RecyclerView>(R.id.rv_tools)
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.adapter = BKRcvGridTitleAdapter(this, tools).apply {
            // Clicks are told apart by the cell's text, so only a name equal to the tool_ruler
            // string opens CycleRulerActivity; any other cell does nothing.
            setItemClickListener { name ->
                if (name == getString(R.string.tool_ruler)) {
                    startActivity(Intent(this@MainActivity, CycleRulerActivity::class.java))
                }
            }
        }
    }

    override fun initData() {
        // The headers map goes out empty; only cityCode is sent as a query value.
        mViewModel.getWeatherInfo(mutableMapOf(), mutableMapOf("cityCode" to mViewModel.addressBean.cityCode))
    }

    override fun startObserve() {
        mViewModel.weather.observe(this) {
            // A Throwable shows its message, a list shows one line per day, and anything else
            // clears the text. filterIsInstance drops list items of other types, so a list with no
            // days leaves the text empty.
            requireViewById<TextView>(R.id.tv_weather).text = when (it) {
                is Throwable -> it.message
                is List<*> -> it.filterIsInstance<BKWeather15DayBean>().joinToString("\n") { day ->
                    getString(R.string.weather_day, day.date, day.weather, day.minTemp, day.maxTemp)
                }
                else -> null
            }
        }
    }
}
