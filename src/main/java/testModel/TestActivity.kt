/*
 * Lists fixed ad test cases in a RecyclerView; tapping one requests ad data for that case's id and
 * opens TestADActivity with the response. initView gives the list a vertical layout manager,
 * initData fills testList and attaches TestAdapter, and each row's click handler sends a
 * Base64-encoded request through OkHttpHelper. Its success callback passes the result to the
 * activity's onSuccess, which starts TestADActivity with the response data as a string. The
 * adapter reads testList directly, so the list is filled before the adapter is attached.
 */
package testModel

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import basicinfo.http.OkHttpHelper
import basicinfo.http.SimpleHttpListener
import basicinfo.model.ResultModel
import basicinfo.utils.Base64
import basicinfo.utils.Constants

import com.priratix.csda_as.R
import com.priratix.csda_as.activity.BaseActivity
import com.priratix.csda_as.utils.APIUtils

import java.util.HashMap

class TestActivity : BaseActivity(){
    val testList=ArrayList<TestModel>()
    /**
     * name is the row label, id the case code sent in the request, and type groups the cases 1 to
     * 4 in blocks of three.
     */
    class TestModel(var name:String,var id:String,var type:Int) {

    }

    override fun initView() {
        val manager=LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        val testRecyclerview=findViewById<RecyclerView>(R.id.test_recycler)
        testRecyclerview.layoutManager=manager
    }

    /**
     * Twelve cases, three per ad format (banner, splash, interstitial, feed), each covering a
     * landing page, an app download, and a download whose real URL needs a second request.
     */
    override fun initData() {
        var testModel=TestModel("横幅广告_落地页广告测试","T1000865",1)
        testList.add(testModel)
        var testModel2=TestModel("横幅广告_应用下载类广告测试","T1000866",1)
        testList.add(testModel2)
        var testModel3=TestModel("横幅广告_二次请求才能获取真正下载地址的应用下载类广告","T1000867",1)
        testList.add(testModel3)

        var testModel4=TestModel("开屏广告_落地页广告测试","T1000869",2)
        testList.add(testModel4)
        var testModel5=TestModel("开屏广告_应用下载类广告测试","T1000870",2)
        testList.add(testModel5)
        var testModel6=TestModel("开屏广告_二次请求才能获取真正下载地址的应用下载类广告","T1000871",2)
        testList.add(testModel6)

        var testModel7=TestModel("插屏广告_落地页广告测试","T1000873",3)
        testList.add(testModel7)
        var testModel8=TestModel("插屏广告_应用下载类广告测试","T1000874",3)
        testList.add(testModel8)
        var testModel9=TestModel("插屏广告_二次请求才能获取真正下载地址的应用下载类广告","T1000875",3)
        testList.add(testModel9)

        var testModel10=TestModel("信息流广告_落地页广告测试","T1000877",4)
        testList.add(testModel10)
        var testModel11=TestModel("信息流广告_应用下载类广告测试","T1000878",4)
        testList.add(testModel11)
        var testModel12=TestModel("信息流广告_二次请求才能获取真正下载地址的应用下载类广告","T1000879",4)
        testList.add(testModel12)

        // getItemCount reads testList.size, so entries added after this point would need an
        // adapter notify to appear.
        var testRecyclerView =findViewById<RecyclerView>(R.id.test_recycler)
        testRecyclerView.adapter=TestAdapter()
    }

    override fun setEvent() {
    }

    override fun onSuccess(path: String, resultModel: ResultModel?) {
        super.onSuccess(path, resultModel)
        // resultModel?.data?.toString() is null when the model or its data is null; TestADActivity
        // then shows an empty string.
        startActivity(Intent(context, TestADActivity::class.java).putExtra(Constants.STRING,resultModel?.data?.toString()))
    }

    /**
     * Caches the title view so binding does not search the item layout again.
     */
    inner class TestHolder(view:View):RecyclerView.ViewHolder(view){
        val titleView: TextView = itemView.findViewById(R.id.item_report_title)
    }
    inner class TestAdapter:RecyclerView.Adapter<TestHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_report, null)
            return TestHolder(itemView)
        }
        override fun getItemCount(): Int {
            return testList.size
        }
        override fun onBindViewHolder(holder: TestHolder, position: Int) {
            val testModel=testList[position]
            // Clears any compound drawables in the item_report layout and, on the next lines,
            // allows long names to wrap.
            holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
            holder.titleView.text=testModel.name
            holder.titleView.isSingleLine=false
            holder.titleView.setOnClickListener(object:View.OnClickListener{
                override fun onClick(view: View?) {
                     var map = HashMap<String, String>()
                     // The only parameter, "data", is the Base64 of the UTF-8 bytes of
                     // AndroidIDUtil.getMapString for this case's id.
                     map.put("data", Base64.encode(AndroidIDUtil.getMapString(testModel.id).toByteArray()));
                    OkHttpHelper.getInstance().getAsyncTask(APIUtils.TEST, map, object : SimpleHttpListener() {
                        override fun onSuccess(resultModel: ResultModel?) {
                            // The listener's onSuccess takes one argument, so this two-argument
                            // call resolves to TestActivity.onSuccess, which opens the ad screen.
                            onSuccess(APIUtils.TEST, resultModel)
                        }
                        // Failures are dropped, so a failed request opens no screen and shows
                        // nothing.
                        override fun onFailure(e: Exception?, resultModel: ResultModel?) {
                        }
                    })
                }
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_test
    }

}
