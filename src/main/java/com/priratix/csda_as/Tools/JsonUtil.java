/*
 * Static parsers that turn server JSON text into model objects and collections. The list parsers
 * (TV, talent, organisation and music) expect a wrapper object whose "result" key holds an array.
 * They return null for an empty array and for any parse error, and on error they show a toast
 * through the given context. The map parsers walk the keys of a top-level object; on error they
 * log the exception or show a toast and return whatever was built so far. The competency parser
 * fills one flat list from five fixed dance-type arrays through a shared private helper.
 */
package com.priratix.csda_as.Tools;

import android.content.Context;
import android.widget.Toast;

import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.discover.models.OrgModel;
import com.priratix.csda_as.discover.models.TalentModel;
import com.priratix.csda_as.homepage.Bean.TvInfo;
import com.priratix.csda_as.match.model.AreaModel;
import com.priratix.csda_as.match.model.BannerModel;
import com.priratix.csda_as.match.model.GradeModel;
import com.priratix.csda_as.member.bean.UserCompetencysMapModel;
import com.priratix.csda_as.member.personhome.bean.CityModel;
import com.priratix.csda_as.music.model.Music;
import com.priratix.csda_as.register.Bean.TextValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    private JsonUtil(){}

    /**
     * Returns null when the text does not parse or a key is missing.
     */
    public static BannerModel json2Banner(String json){
        // The model is filled only after all three keys have been read, so a missing key throws
        // before any partial object escapes.
        BannerModel bannerModel=new BannerModel();
        JSONObject jsonObject=null;
        try {
            jsonObject=new JSONObject(json);
            String id=jsonObject.getString("id");
            String title=jsonObject.getString("title");
            String thumbnail=jsonObject.getString("thumbnail");
            bannerModel.setId(id);
            bannerModel.setThumbnail(thumbnail);
            bannerModel.setTitle(title);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return bannerModel;
    }

    /**
     * Reads a top-level array of {"text","value"} objects. On a parse error it returns the items
     * parsed so far: if element 2 lacks "value", the list holds elements 0 and 1.
     */
    public static ArrayList<GradeModel> json2GradeArray(String json){
        ArrayList<GradeModel> gradeModels=new ArrayList<>();
        try {
            JSONArray jsonArray=new JSONArray(json);
            GradeModel gradeModel=null;
            for(int i=0;i<jsonArray.length();i++){
                gradeModel=new GradeModel();
                gradeModel.setText(jsonArray.getJSONObject(i).getString("text"));
                gradeModel.setValue(jsonArray.getJSONObject(i).getString("value"));
                gradeModels.add(gradeModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return gradeModels;
    }

    /**
     * Each key of the top-level object maps to an array of {"text","value"} pairs. A key's list is
     * stored only after its whole array parses, so an error drops that key and every key not yet
     * visited.
     */
    public static  Map<String,ArrayList<AreaModel>> json2AreaMap(String json){
        Map<String,ArrayList<AreaModel>> areaMap=new HashMap<>();
        try {
            JSONObject jsonObject=new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()){
                String key = it.next();
                JSONArray temp=jsonObject.getJSONArray(key);
                ArrayList<AreaModel> areaModels=new ArrayList<>();
                for(int i=0;i<temp.length();i++){
                    String text=temp.getJSONObject(i).getString("text");
                    String value=temp.getJSONObject(i).getString("value");
                    AreaModel areaModel=new AreaModel(text,value);
                    areaModels.add(areaModel);
                }
                areaMap.put(key,areaModels);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return areaMap;
    }

    /**
     * 封装Json为TvInfo的ArrayList，传入json要求输入最普遍的，有result键的json格式字符串。
     * @param context  android的上下文，只有在报错的时候才用得设个Toast;
     * @param jsonStr jsonStr服务器返回的字符串; 要求解析为jsonobj是对象，result=array字符串
     * @return ArrayList<TvInfo> 网络返回的jsonobj解析为对象的列表。
     */
    public static ArrayList<TvInfo> Json2TvInfo(Context context, String jsonStr){
        JSONObject json;                                   //定义json对象
        ArrayList<TvInfo> tvInfos=new ArrayList<>();//新建电视信息的空数组
        try {
            json=new JSONObject(jsonStr);                   //解析字符串 "{"resultcode":0,"result":[数组形式]}"
            // getString also accepts an array value and returns its JSON text, which is why the
            // emptiness check compares the text with "[]" and the same text is parsed again below.
            String result=json.getString("result");   //解析json中的result键对应的值。“数组形式”
            if(result.equals("[]")){                 //如果服务器没有发送出值来
                // An empty result gives null rather than an empty list, so callers cannot tell "no
                // data" from a parse error by the return value.
                tvInfos=null;                      //返回值为null
            }else{                                   //解释值后便利循环并将赋值给新建的tvinfo实体对象，汇集为空的上面的数组
                // The inner try reports element-level errors with their own toast text, while the
                // outer catch covers unparseable text and a missing "result" key.
                try {
                    JSONArray jsonArray=new JSONArray(result);                               //把“数组形式”变为json中的数组jsonarray。
                    for(int i=0;i<jsonArray.length();i++){                                   //遍历jsonArray中的每一个对象并赋值。
                        JSONObject jsonObj=jsonArray.getJSONObject(i);                       // 获取吓标为i的json对象。
                        String id=jsonObj.getString("id");                                   //保存视频id
                        String vedioName=jsonObj.getString("vedioName");                     //保存视频的名称
                        String vedioAddrdss=jsonObj.getString("vedioAddrdss");               //保存视频的路径
                        String thumbnail1=jsonObj.getString("thumbnail1");                   //保存视频的小封面
                        // getInt throws when a count can't be read as a number, and that one bad
                        // element turns the whole return value into null.
                        int playCount=jsonObj.getInt("playCount");                           //保存播放次数
                        int praiseCount=jsonObj.getInt("praiseCount");                       //保存点赞次数
                        int shareCount=jsonObj.getInt("shareCount");                         //保存分享次数
                        String totalScoreDis=jsonObj.getString("totalScoreDis");             //保存总分
                        // The video address is passed in two argument positions of the
                        // constructor.
                        TvInfo info=new TvInfo(id,vedioName,playCount,praiseCount,thumbnail1,vedioAddrdss,shareCount,totalScoreDis, vedioAddrdss);//保存为对象
                        tvInfos.add(info);//添加这个对象到tvinfos的这个数组中
                    }
                }catch (JSONException e){
                    ToolsUtil.Toast(context,"JSONArray解析错误");
                    tvInfos=null;         //返回空
                }
            }
        } catch (JSONException e) {
            ToolsUtil.Toast(context, "json解析错误");
            tvInfos=null;         //返回空
        }
        return tvInfos;
    }

    /**
     * 解析服务器返回的达人列表字符串
     * @param context 传入的上下文
     * @param jsonStr 传入的json字符串
     * @return  返回的是ArrayList<talentmodel>对象  可能是null
     */
    public static ArrayList<TalentModel> Json2TalentInfo(Context context, String jsonStr){
        JSONObject json;                                              //定义json对象
        ArrayList<TalentModel> talentModels=new ArrayList<>(); //新建达人信息的空数组
        try {
            json=new JSONObject(jsonStr); //解析字符串 "{"resultcode":0,"result":[数组形式]}"
            String result=json.getString("result"); //解析json中的result键对应的值。“数组形式”
            if(result.equals("[]")){                 //如果服务器没有发送出值来
                talentModels=null;                      //返回值为null
            }else{
                try {
                    JSONArray jsonArray=new JSONArray(result);//把“数组形式”变为json中的数组jsonarray。
                    for(int i=0;i<jsonArray.length();i++){//遍历jsonArray中的每一个对象并赋值。
                        JSONObject jsonObj=jsonArray.getJSONObject(i);// 获取吓标为i的json对象。
                        String userId=jsonObj.getString("userId");//用户id
                        String userName=jsonObj.getString("userName");//用户名
                        String nickName=jsonObj.getString("nickName");//昵称
                        String icon1=jsonObj.getString("icon");//头像
                        String fansCount=jsonObj.getString("fansCount");//粉丝数
                        TalentModel info=new TalentModel(userId,userName,nickName,icon1,fansCount);//保存为对象
                        // mainPhoto is optional: optString returns null when the key is absent
                        // instead of failing the whole list.
                        info.setMainPhoto(jsonObj.optString("mainPhoto", null));
                        talentModels.add(info);//添加这个对象到talentModels的这个数组中
                    }
                }catch (JSONException e){
                    ToolsUtil.Toast(context,"JSONArray解析错误");
                    talentModels=null; //返回空
                }
            }
        } catch (JSONException e) {
            ToolsUtil.Toast(context, "json解析错误");
            talentModels=null; //返回空
        }
        return talentModels;
    }
    /**
     * 解析服务器返回的机构列表字符串
     * @param context 传入的上下文 用于解析错误的时候的提示。
     * @param jsonStr 传入的json字符串
     * @return  返回的是ArrayList<OrgModel>对象  可能是null
     */
    public static ArrayList<OrgModel> Json2OrgInfo(Context context, String jsonStr){
        JSONObject json;                                              //定义json对象
        ArrayList<OrgModel> orgModels=new ArrayList<>(); //新建机构信息的空数组
        try {
            json=new JSONObject(jsonStr); //解析字符串 "{"resultcode":0,"result":[数组形式]}"
            String result=json.getString("result"); //解析json中的result键对应的值。“数组形式”
            if(result.equals("[]")){                 //如果服务器没有发送出值来
                orgModels=null;                      //返回值为null
            }else{
                try {
                    JSONArray jsonArray=new JSONArray(result);//把“数组形式”变为json中的数组jsonarray。
                    for(int i=0;i<jsonArray.length();i++){//遍历jsonArray中的每一个对象并赋值。
                        JSONObject jsonObj=jsonArray.getJSONObject(i);// 获取吓标为i的json对象。
                        String orgId=jsonObj.getString("orgId");//机构的ID
                        String orgNo=jsonObj.getString("orgNo");//机构的账号
                        String orgName=jsonObj.getString("orgName");//获得机构的名称
                        String  postalAddr=jsonObj.getString("postalAddr");//获得邮政地址
                        String thumbnail=jsonObj.getString("thumbnail");//获得小头像
                        String viewCount=jsonObj.getString("viewCount");//浏览次数
                        String memberCount=jsonObj.getString("memberCount");//会员数量
                        OrgModel info=new OrgModel(orgId,orgNo,orgName,postalAddr,thumbnail,viewCount,memberCount);//保存为对象
                        orgModels.add(info);//添加这个对象到orgModels的这个数组中
                    }
                }catch (JSONException e){
                    ToolsUtil.Toast(context,"JSONArray解析错误");
                    orgModels=null; //返回空
                }
            }
        } catch (JSONException e) {
            ToolsUtil.Toast(context, "json解析错误");
            orgModels=null; //返回空
        }
        return orgModels;
    }

    /**
     * 封装Json为AreaInfo的 Map<String,Map<String,List<CityModel>>>。
     * @param context  android的上下文，此方法中未使用;
     * @param jsonStr jsonStr服务器返回的字符串; 两层对象嵌套，内层值为城市数组
     * @return Map<String,Map<String,List<CityModel>>> 解析出的区域映射。
     */
    public static Map<String, Map<String, List<CityModel>>> Json2AreaInfo(Context context, String jsonStr){

        Map<String, Map<String, List<CityModel>> > map=new HashMap<>();
        try {
            JSONObject jsonObject=new JSONObject(jsonStr);
            Iterator<String> it = jsonObject.keys();
            // 遍历jsonObject数据，添加到Map对象
            while (it.hasNext()){
                String key = it.next();
                JSONObject city=jsonObject.getJSONObject(key);
                Iterator<String> keys=city.keys();
                // An outer key is stored only after all of its inner keys parse, so an error drops
                // that key and the ones after it. The partially built map is still returned, and
                // nothing is shown to the user.
                Map<String,List<CityModel>> cityMap=new HashMap<>();
                while (keys.hasNext()){
                    String next=keys.next();
                    JSONArray jsonArray=city.getJSONArray(next); // key value
                    List<CityModel> list=new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++){                                   //遍历jsonArray中的每一个对象并赋值。
                        String id=jsonArray.getJSONObject(i).getString("id");           // 获取区域的id。
                        String cityName=jsonArray.getJSONObject(i).getString("cityName");//获取区域的名称。
                        CityModel cityModel=new CityModel(id,cityName);                            //保存赋值为CityModel对象。
                        list.add(cityModel);                                               ///添加这个对象到List的这个数组中。
                    }
                    cityMap.put(next,list);
                }
                map.put(key,cityMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;

    }


    /** 得到列表
     * @param context   上下文 输出用
     * @param jsonStr  字符串
     * @return  Map<String, List<TextValue>>  键对应的机构列表。
     */
    public static Map<String,List<TextValue>> Json2OrgList(Context context, String jsonStr){
        Map<String,List<TextValue>> data=new HashMap<>();//生成一个数反回

        try {
            JSONObject obj=new JSONObject(jsonStr);               //输出obj

            Iterator<String> it = obj.keys();        //拿到键
            while (it.hasNext()){
                String key = it.next();             //这里得到的
                String value=obj.getString(key);    //然后得到其后面的值
                JSONArray jsonArray=new JSONArray(value);
                List<TextValue> list_origan=new ArrayList<>();
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObj = jsonArray.getJSONObject(i);              //得到这一层对象的Json对象。
                    String text=jsonObj.getString("orgName");      //得到后面的
                    String id=jsonObj.getString("id");
                    list_origan.add(new TextValue(text,id));  //添加到下
                }
                data.put(key,list_origan);
            }

        }catch (JSONException e){
            // On error the caller gets the partially filled map, not null.
            Toast.makeText(context,"JSON封装错误",Toast.LENGTH_SHORT).show();
        }

        return data;
    }

    /**
     * 得到歌曲列表
     */
    public static ArrayList<Music> json2MusicInfo(Context context, String jsonStr){
        JSONObject json;                                   //定义json对象
        ArrayList<Music> orgModels=new ArrayList<>(); //新建歌曲信息的空数组
        try {
            json=new JSONObject(jsonStr);                   //解析字符串 "{"resultcode":0,"result":[数组形式]}"
            String result=json.getString("result");   //解析json中的result键对应的值。“数组形式”
            if(result.equals("[]")){                 //如果服务器没有发送出值来
                orgModels=null;                      //返回值为null
            }else{
                try {
                    JSONArray jsonArray=new JSONArray(result);//把“数组形式”变为json中的数组jsonarray。
                    for(int i=0;i<jsonArray.length();i++){//遍历jsonArray中的每一个对象并赋值。
                            Music music = new Music();
                            JSONObject jsonObj=jsonArray.getJSONObject(i);// 获取吓标为i的json对象。
                            music.setId(""+jsonObj.getString("id"));//保存歌曲id
                            music.setAlbum(ToolsUtil.getNullString(jsonObj.getString("recordName")));//保存专辑的名称
                            music.setTitle(ToolsUtil.getNullString(jsonObj.getString("soneName")));//保存歌曲的名称
                            // Only spaces in the song URL are escaped, to %20; no other characters
                            // are encoded.
                            music.setUri((jsonObj.getString("soneUrl")+"").replace(" ","%20"));
                            music.setArtist(ToolsUtil.getNullString(jsonObj.getString("authorName")));
                            music.setPlayCount(""+jsonObj.getString("playCount"));
                            music.setIsPriase(""+jsonObj.getString("ifPriase"));
                            music.setPriaseCount(""+jsonObj.getString("praiseCount"));
                            orgModels.add(music);//添加这个对象到orgModels的这个数组中
                    }
                }catch (JSONException e){
                    ToolsUtil.Toast(context,"JSONArray解析错误");
                    orgModels=null;         //返回空
                }
            }
        } catch (JSONException e) {
            ToolsUtil.Toast(context, "json解析错误");
            orgModels=null;         //返回空
        }
        return orgModels;
    }
    /**
     * Like json2MusicInfo, but each element must carry a nested "musicRecord" object, which
     * supplies the cover, the album name and the record type. "ifMy" is also required.
     */
    public static ArrayList<Music> json2HotMusicInfo(Context context, String jsonStr){
        JSONObject json;                                   //定义json对象
        ArrayList<Music> orgModels=new ArrayList<>(); //新建歌曲信息的空数组
        try {
            json=new JSONObject(jsonStr);                   //解析字符串 "{"resultcode":0,"result":[数组形式]}"
            String result=json.getString("result");   //解析json中的result键对应的值。“数组形式”
            if(result.equals("[]")){                 //如果服务器没有发送出值来
                orgModels=null;                      //返回值为null
            }else{
                try {
                    JSONArray jsonArray=new JSONArray(result);//把“数组形式”变为json中的数组jsonarray。
                    for(int i=0;i<jsonArray.length();i++){//遍历jsonArray中的每一个对象并赋值。
                        Music music = new Music();
                        JSONObject jsonObj=jsonArray.getJSONObject(i);// 获取吓标为i的json对象。
                        JSONObject albumObj = jsonObj.getJSONObject("musicRecord");
                        music.setCoverUri(albumObj.getString("viewRecordCover")+"");
                        music.setId(""+jsonObj.getString("id"));//保存歌曲id
                        music.setAlbum(albumObj.getString("recordName")+"");//保存专辑的名称
                        music.setTitle(jsonObj.getString("soneName")+"");//保存歌曲的名称
                        music.setUri((jsonObj.getString("soneUrl")+"").replace(" ","%20"));
                        // 查看type
                        String type = albumObj.getString("recordType");
                        // The artist depends on the record type: "DJ" takes the record's
                        // authorName, "MIX" takes the song's own authorName, and any other type
                        // leaves the artist unset.
                        if("DJ".equals(ToolsUtil.getNullString(type))) {
                            music.setArtist(""+albumObj.getString("authorName"));
                        }else if("MIX".equals(ToolsUtil.getNullString(type))) {
                            music.setArtist(""+jsonObj.getString("authorName"));
                        }

                        music.setPlayCount(""+jsonObj.getString("playCount"));
                        music.setIsPriase(""+jsonObj.getString("ifPraise"));
                        music.setPriaseCount(""+jsonObj.getString("praiseCount"));
                        music.setIfMy("" + jsonObj.getString("ifMy"));
                        orgModels.add(music);//添加这个对象到orgModels的这个数组中
                    }
                }catch (JSONException e){
                    ToolsUtil.Toast(context,"JSONArray解析错误");
                    orgModels=null;         //返回空
                }
            }
        } catch (JSONException e) {
            ToolsUtil.Toast(context, "json解析错误");
            orgModels=null;         //返回空
        }
        return orgModels;
    }

    /**
     * Only invalid top-level text gives null, along with a toast. An object without any of the
     * five keys gives an empty list.
     */
    public static ArrayList<UserCompetencysMapModel> json2UserCompetencysMap (Context context, String jsonStr) {
        JSONObject json = null;
        ArrayList<UserCompetencysMapModel> orgModels = new ArrayList<>();
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            ToolsUtil.Toast(context, "json解析错误");
            return null;
        }
        // Each dance type has its own try block, so a missing key or a bad element in one category
        // skips only the rest of that category. The results are appended in the order Hip-Hop,
        // Locking, Street Jazz, Breaking, Popping, and any other keys are ignored.
        try{
            JSONArray hhArray = json.getJSONArray("Hip-Hop");
            if( hhArray!=null || hhArray.length()>0) {
                parse2UserCompetency(orgModels, hhArray);
            }
        } catch (JSONException e){

        }

        try{
            JSONArray lockingArray = json.getJSONArray("Locking");
            if( lockingArray!=null || lockingArray.length()>0) {
                parse2UserCompetency(orgModels, lockingArray);
            }
        } catch (JSONException e){

        }

        try{
            JSONArray sjArray = json.getJSONArray("Street Jazz");
            if( sjArray!=null && sjArray.length()>0) {
                parse2UserCompetency(orgModels, sjArray);
            }
        } catch (JSONException e){

        }

        try{
            JSONArray breakingArray = json.getJSONArray("Breaking");
            if( breakingArray!=null || breakingArray.length()>0) {
                parse2UserCompetency(orgModels, breakingArray);
            }
        } catch (JSONException e){

        }

        try{
            JSONArray poppingArray = json.getJSONArray("Popping");
            if( poppingArray!=null || poppingArray.length()>0) {
                parse2UserCompetency(orgModels, poppingArray);
            }
        } catch (JSONException e){

        }

        return orgModels;
    }

    /**
     * Appends one model per element to the caller's list. A missing key throws partway through,
     * and the entries already appended stay: if Locking's second item lacks cardNo, only its first
     * item is kept.
     */
    private static void parse2UserCompetency(ArrayList<UserCompetencysMapModel> orgModels, JSONArray array) throws JSONException{

        for(int i=0;i<array.length();i++){
            UserCompetencysMapModel model = new UserCompetencysMapModel();
            JSONObject jsonObj= array.getJSONObject(i);// 获取吓标为i的json对象。
            model.setDanceTypeText(ToolsUtil.getNullString(jsonObj.getString("danceTypeText")));
            model.setCardNo(ToolsUtil.getNullString(jsonObj.getString("cardNo")));
            model.setCompetencyTypeText(ToolsUtil.getNullString(jsonObj.getString("competencyTypeText")));
            orgModels.add(model);
        }
    }
}
