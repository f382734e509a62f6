/*
 * Shows a list screen. Tapping one of the first four rows opens ItemDetailsActivity and hands it a
 * complete HTML document, carried under the "url" extra. The four documents are string fields
 * built when the activity object is constructed. onCreate needs its calls in a fixed order: hide
 * the title bar, inflate the layout, inject the annotated views, and only then attach the click
 * listener, because listView is null until injection. The tap handler maps the row position to a
 * page string and passes it to intentActivity. That method builds the intent and starts the detail
 * screen. A separate injected click handler closes the screen.
 */
package com.torvovel.vplatform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * The class holds no state besides the injected list view and the four page strings, so every
 * instance carries its own copy of each string field. The behavior inherited from BaseActivity is
 * outside what this class sets up, and nothing here calls into it beyond the standard lifecycle
 * super call in onCreate.
 */
public class ItemActivity extends BaseActivity {

    /**
     * The xUtils ViewUtils.inject(this) call in onCreate fills this field from the inflated
     * layout. Until that call runs, the field is null, so any code that touches it must run after
     * injection. The id has to exist in the layout passed to setContentView, because injection
     * looks views up in the activity's content. The list's rows and their adapter are not set
     * here, so the position-to-page mapping in init only holds if whatever fills the list keeps
     * the order page_0, page_1, page_2, page_3.
     */
    @ViewInject(R.id.fragment_web_items_listView)
    ListView listView;

    /**
     * This holds complete HTML markup, not an address. It is passed as the "url"
     * extra to the detail screen. Its table has one label cell and one value cell per row, and the
     * rows are numbered 0 through 8 by their mso-yfti-irow style. If you add or remove a row, keep
     * mso-yfti-firstrow on the first row and mso-yfti-lastrow on the last one. This page opens
     * when the item at list position 0 is tapped.
     */
    String page_0 = "<!DOCTYPE html>" +
            "<html>" +
            "<head>" +
            "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">" +
            "<title>补领、换领机动车登记证书</title>" +
            "</head>" +
            "<body>" +
            "<table style=\"border-bottom: medium none; border-left: medium none; border-collapse: collapse; border-top: medium none; border-right: medium none; mso-border-alt: solid windowtext .5pt; mso-yfti-tbllook: 480; mso-padding-alt: 0cm 5.4pt 0cm 5.4pt; mso-border-insideh: .5pt solid windowtext; mso-border-insidev: .5pt solid windowtext\" class=\"MsoTableGrid\" border=\"1\" cellspacing=\"0\" cellpadding=\"0\">" +
            "<tbody><tr style=\"height: 22.9pt; mso-yfti-irow: 0; mso-yfti-firstrow: yes\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; height: 22.9pt; border-top: windowtext 1pt solid; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">项目名称</span><span style=\"font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; height: 22.9pt; border-top: windowtext 1pt solid; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">补领、换领机动车登记证书</span><span style=\"font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 1\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">受理机关</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">市级、县级车辆管理所</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 2\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">办理依据</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">1</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、《中华人民共和国道路交通安全法》</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">2</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、《机动车登记规定》</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 3\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">办理条件</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">1</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、机动车登记证书灭失、丢失或者损毁的，机动车所有人应当向登记地车辆管理所申请补领、换领。</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">2</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、机动车所有人可以委托代理人代理申请各项机动车登记和业务，但申请补领机动车登记证书的除外。对机动车所有人因死亡、出境、重病、伤残或者不可抗力等原因不能到场申请补领机动车登记证书的，可以凭相关证明委托代理人代理申领。</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 4\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">申请材料</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">1</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、《机动车牌证申请表》；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">2</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、机动车所有人身份证明；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">3</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、属于补领机动车登记证书的，交验机动车；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">4</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、属于换领的，提供原机动车登记证书。</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 5\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">办理程序</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">1</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、机动车查验</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">(</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">补领时）；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">2</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、审核申请材料；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">3</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、符合条件的，核发机动车登记证书。</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 6\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">办理期限</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">1</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">个工作日</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 7\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">收费标准</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">机动车登记证书工本费：</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">10</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">元</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 8; mso-yfti-lastrow: yes\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">审批机关</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">市级、县级车辆管理所</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "</tbody></table>" +
            "</body></html>";
    /**
     * HTML page for list position 1. It uses the same table layout as page_0. Its rows are also
     * numbered 0 through 8, and the last row carries the mso-yfti-lastrow marker. The text content
     * differs from page_0, but the styling is the same, so any shared style change has to be made
     * in every page string.
     */
    String page_1 = "<!DOCTYPE html>" +
            "<html>" +
            "<head>" +
            "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">" +
            "<title>补领、换领机动车号牌</title>" +
            "</head>" +
            "<body>" +
            "<table style=\"border-bottom: medium none; border-left: medium none; border-collapse: collapse; border-top: medium none; border-right: medium none; mso-border-alt: solid windowtext .5pt; mso-yfti-tbllook: 480; mso-padding-alt: 0cm 5.4pt 0cm 5.4pt; mso-border-insideh: .5pt solid windowtext; mso-border-insidev: .5pt solid windowtext\" class=\"MsoTableGrid\" border=\"1\" cellspacing=\"0\" cellpadding=\"0\">" +
            "<tbody><tr style=\"height: 22.9pt; mso-yfti-irow: 0; mso-yfti-firstrow: yes\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; height: 22.9pt; border-top: windowtext 1pt solid; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">项目名称</span><span style=\"font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; height: 22.9pt; border-top: windowtext 1pt solid; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">补领、换领机动车号牌</span><span style=\"font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 1\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">受理机关</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">市级、县级车辆管理所</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 2\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">办理依据</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">1</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、《中华人民共和国道路交通安全法》</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">2</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、《机动车登记规定》</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 3\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">办理条件</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">号牌灭失、丢失或者损毁，机动车所有人向登记地车辆管理所申请补领、换领号牌。</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 4\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">申请材料</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">1</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、《机动车牌证申请表》；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">2</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、机动车所有人的身份证明；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">3</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、未灭失、丢失或者损毁的号牌；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">4</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、委托代理人办理的，提交代理人的身份证明和机动车所有人的书面委托。</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 5\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">办理程序</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">1</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、审核申请材料；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">2</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、符合规定的，核发机动车号牌或临时行驶车号牌。</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 6\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">办理期限</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">15</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">个工作日</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 7\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">收费标准</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">汽车反光号牌每副</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">100</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">元、挂车反光号牌每面</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">50</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">元、三轮汽车、低速货车、拖拉机反光号牌每副</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">40</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">元、摩托车反光号牌每副</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">70</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">元；临时行驶车号牌：</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">5</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">元</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">/</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">张。</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 8; mso-yfti-lastrow: yes\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">审批机关</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">市级、县级车辆管理所</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "</tbody></table>" +
            "</body></html>";

    /**
     * HTML page for list position 2. This table has 8 rows, numbered 0 through 7 rather than 0
     * through 8, so the lastrow marker sits on row 7. Some cells break long text into several
     * paragraphs, and the nested items are indented with full-width spaces and &nbsp; runs. Keep
     * those characters as they are if you want the layout to stay the same.
     */
    String page_2 = "<!DOCTYPE html>" +
            "<html>" +
            "<head>" +
            "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">" +
            "<title>机动车注销登记</title>" +
            "</head>" +
            "<body>" +
            "<table style=\"border-bottom: medium none; border-left: medium none; border-collapse: collapse; border-top: medium none; border-right: medium none; mso-border-alt: solid windowtext .5pt; mso-yfti-tbllook: 480; mso-padding-alt: 0cm 5.4pt 0cm 5.4pt; mso-border-insideh: .5pt solid windowtext; mso-border-insidev: .5pt solid windowtext\" class=\"MsoTableGrid\" border=\"1\" cellspacing=\"0\" cellpadding=\"0\">" +
            "<tbody><tr style=\"height: 22.9pt; mso-yfti-irow: 0; mso-yfti-firstrow: yes\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; height: 22.9pt; border-top: windowtext 1pt solid; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">项目名称</span><span style=\"font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; height: 22.9pt; border-top: windowtext 1pt solid; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">机动车注销登记</span><span style=\"font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 1\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">受理机关</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">市级、县级车辆管理所</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 2\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">办理依据</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">1</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、《中华人民共和国道路交通安全法》</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">2</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、《机动车登记规定》</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 3\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">办理条件</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">1</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、已达到国家强制报废标准的机动车；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">2</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、机动车有下列情形之一的，机动车所有人应当向登记地车辆管理所申请注销登记：</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">　　（</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">1</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">）机动车灭失的；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">　　（</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">2</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">）机动车因故不在我国境内使用的；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">　　（</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">3</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">）因质量问题退车的。</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">　　已注册登记的机动车有下列情形之一的，登记地车辆管理所应当办理注销登记：</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">　　（</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">1</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">）机动车登记被依法撤销的；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">　　（</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">2</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">）达到国家强制报废标准的机动车被依法收缴并强制报废的。</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><span style=\"mso-spacerun: yes\"><font face=\"Times New Roman\">&nbsp;&nbsp;&nbsp; </font></span></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">属于本条第一款第（</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">2</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">）项和第（</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">3</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">）项规定情形之一的，机动车所有人申请注销登记前，应当将涉及该车的道路交通安全违法行为和交通事故处理完毕。</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">3</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、具有以下情形不予办理注销登记：</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><span style=\"mso-spacerun: yes\"><font face=\"Times New Roman\">&nbsp; </font></span></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">（</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">1</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">）机动车所有人提交的证明、凭证无效的；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><span style=\"mso-spacerun: yes\"><font face=\"Times New Roman\">&nbsp; </font></span></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">（</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">2</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">）机动车被人民法院、人民检察院、行政执法部门依法查封、扣押的；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">　（</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">3</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">）机动车属于被盗抢的；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><span style=\"mso-spacerun: yes\"><font face=\"Times New Roman\">&nbsp; </font></span></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">（</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">4</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">）机动车与该车档案记载内容不一致的；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">　（</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">5</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">）机动车在抵押登记、质押备案期间的。</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 4\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">申请材料</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">1</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、《机动车注册、转移、注销登记</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">/</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">转入申请表》；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">2</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、机动车登记证书；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">3</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、机动车行驶证；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">4</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、属于机动车灭失的，还应当提交机动车所有人的身份证明和机动车灭失证明；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">5</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、属于机动车因故不在我国境内使用的，还应当提交机动车所有人的身份证明和出境证明，其中属于海关监管的机动车，还应当提交海关出具的《中华人民共和国海关监管车辆进（出）境领（销）牌照通知书》；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">6</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、属于因质量问题退车的，还应当提交机动车所有人的身份证明和机动车制造厂或者经销商出具的退车证明。</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">7</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、委托代理人办理的，提交代理人的身份证明和机动车所有人的书面委托。</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 5\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">办理程序</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">1</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、审核申请材料；</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">2</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">、符合条件的，出具《机动车注销证明》。</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 6\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">办理期限</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><font face=\"Times New Roman\">1</font></span><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">个工作日</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "<tr style=\"mso-yfti-irow: 7; mso-yfti-lastrow: yes\">" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: windowtext 1pt solid; padding-bottom: 0cm; padding-left: 5.4pt; width: 68.4pt; padding-right: 5.4pt; background: #cccccc; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"91\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">审批机关</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "<td style=\"border-bottom: windowtext 1pt solid; border-left: #ece9d8; padding-bottom: 0cm; background-color: transparent; padding-left: 5.4pt; width: 357.7pt; padding-right: 5.4pt; border-top: #ece9d8; border-right: windowtext 1pt solid; padding-top: 0cm; mso-border-alt: solid windowtext .5pt; mso-border-left-alt: solid windowtext .5pt; mso-border-top-alt: solid windowtext .5pt\" width=\"477\">" +
            "<p style=\"line-height: 150%; margin: 0cm 0cm 0pt\" class=\"MsoNormal\"><span style=\"line-height: 150%; font-family: 宋体; font-size: 12pt; mso-ascii-font-family: 'Times New Roman'; mso-hansi-font-family: 'Times New Roman'\">市级、县级车辆管理所</span><span style=\"line-height: 150%; font-size: 12pt\" lang=\"EN-US\"><o:p></o:p></span></p>" +
            "</td>" +
            "</tr>" +
            "</tbody></table>" +
            "</body></html>";

    /**
     * HTML page opened for list position 3. Unlike the three Word-style tables above, it is a
     * short editor-style document: a centered heading with a bottom border, a bold subtitle, three
     * h3 sections with indented paragraphs, two img tags, and a table of 5 rows by 6 columns. Only
     * the first row, marked class "firstRow", holds text; the other four rows hold just br tags.
     * Its head uses single-quoted attributes, while the body uses escaped double quotes, so quotes
     * added to either part must match that part's style. Both images point at remote http sources,
     * so they appear only if the detail screen's view can fetch them. Its title element is empty.
     */
    String page_3 = "<!DOCTYPE html><html lang='en'><head><meta http-equiv='Content-Type' content='text/html; charset=gb2312'><title></title>" +
            "<style>html,body {margin: 0;padding: 0;}</style></head><body>" +
            "<h1 label=\"Title center\" name=\"tc\" " +
            "style=\"border-bottom-color:#cccccc;border-bottom-width:2px;border-bottom-style:solid;padding:0px 4px 0px 0px;text-align:center;margin:0px 0px 20px;\">" +
            "<span style=\"color:#c0504d;\">标题1</span></h1><p style=\"text-align:center;\"><strong>小标题</strong></p><h3><span class=\"ue_t\" style=\"font-family:幼圆\">[标题 1]</span></h3>" +
            "<p style=\"text-indent:2em;\">内容1</p><h3><span class=\"ue_t\" style=\"font-family:幼圆\">[标题 2]</span></h3><p style=\"text-indent:2em;\">内容2</p>" +
            "<h3><span class=\"ue_t\" style=\"font-family:幼圆\">[标题 3]</span></h3><p>&nbsp; 内容3 &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;&nbsp;" +
            "<img width=\"530\" height=\"340\" src=\"http://api.map.baidu.com/staticimage?center=116.993768,36.684162&zoom=13&width=530&height=340&markers=116.993768,36.684162\"/>" +
            "</p><p><img src=\"http://203.0.113.1:8081//vplatform/lib/ueditor/jsp/upload1/20151203/97451449132533460.jpg\" " +
            "title=\"u=1170501281,1996307381&amp;fm=21&amp;gp=0.jpg\"/></p><table><tbody><tr class=\"firstRow\"><td width=\"109\" valign=\"top\" " +
            "style=\"word-break: break-all;\">第三方</td><td width=\"109\" valign=\"top\" style=\"word-break: break-all;\">撒打发</td>" +
            "<td width=\"109\" valign=\"top\" style=\"word-break: break-all;\">阿斯顿发</td><td width=\"109\" valign=\"top\"><br/></td>" +
            "<td width=\"109\" valign=\"top\" style=\"word-break: break-all;\">撒打发sad</td><td width=\"109\" valign=\"top\" " +
            "style=\"word-break: break-all;\">按时</td></tr><tr><td width=\"109\" valign=\"top\"><br/></td><td width=\"109\" valign=\"top\"><br/></td>" +
            "<td width=\"109\" valign=\"top\"><br/></td><td width=\"109\" valign=\"top\"><br/></td><td width=\"109\" valign=\"top\"><br/></td>" +
            "<td width=\"109\" valign=\"top\"><br/></td></tr><tr><td width=\"109\" valign=\"top\"><br/></td><td width=\"109\" valign=\"top\">" +
            "<br/></td><td width=\"109\" valign=\"top\"><br/></td><td width=\"109\" valign=\"top\"><br/></td><td width=\"109\" valign=\"top\">" +
            "<br/></td><td width=\"109\" valign=\"top\"><br/></td></tr><tr><td width=\"109\" valign=\"top\"><br/></td><td width=\"109\" valign=\"top\">" +
            "<br/></td><td width=\"109\" valign=\"top\"><br/></td><td width=\"109\" valign=\"top\"><br/></td><td width=\"109\" valign=\"top\">" +
            "<br/></td><td width=\"109\" valign=\"top\"><br/></td></tr><tr><td width=\"109\" valign=\"top\"><br/></td><td width=\"109\" valign=\"top\">" +
            "<br/></td><td width=\"109\" valign=\"top\"><br/></td><td width=\"109\" valign=\"top\"><br/></td><td width=\"109\" valign=\"top\">" +
            "<br/></td><td width=\"109\" valign=\"top\"><br/></td></tr></tbody></table><p><br/></p></body></html>";

    /**
     * Lifecycle entry point. Each step below depends on the one before it, so reordering these
     * calls breaks either the window setup or the view injection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Android framework requires the super call. Skipping it makes the platform throw when
        // onCreate returns. It also runs whatever setup the parent activity classes do before this
        // screen builds its views.
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content is added. If this line moved below
        // setContentView, the platform would throw an AndroidRuntimeException. Removing the title
        // bar leaves room for the layout's own title area, which holds the cancel view bound to
        // btnBack.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflates the screen's layout. It must contain both ids used by the annotations, the list
        // view id on listView and the cancel view id on btnBack. The injection on the next line
        // can only find views that exist in this content.
        setContentView(R.layout.activity_item);

        // Scans this object's annotations. It assigns the ListView to listView and registers
        // btnBack as the click handler for the cancel view. It must follow setContentView, since
        // it resolves the ids against the content just inflated. If it came earlier, listView
        // would still be null when init dereferences it.
        ViewUtils.inject(this);
        // Runs last because init calls setOnItemClickListener on listView, which only holds a view
        // once injection has finished. Calling init before inject would throw a
        // NullPointerException on the first line of init.
        init();
    }

    /**
     * Attaches the tap handler that maps a list position to one of the page strings. It does not
     * set an adapter, so the rows the user sees come from elsewhere. Those rows must appear in the
     * same order as page_0 through page_3.
     */
    private void init() {
        // The anonymous listener keeps a reference to this activity and reads the page fields at
        // tap time, not when the listener is attached. Any reassignment of page_0 through page_3
        // after onCreate is therefore what the detail screen receives. Setting a second item-click
        // listener on the same ListView would replace this one, because a ListView holds only one.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Runs on the main thread for each tap on a list row. Only position is used; parent,
            // view and id are ignored, so rows are told apart by where they sit in the list, not
            // by their content or adapter id.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts rows from the top of the list's adapter data, including any
                // header views a ListView has. If a header were added, position 0 would be the
                // header and every page would shift down by one row. For example, the data row
                // showing the first entry would then arrive as position 1 and open page_1.
                switch (position) {
                    // The first row in the list opens page_0, the Word-style table with rows
                    // numbered 0 through 8.
                    case 0:
                        // Hands the full page_0 markup to intentActivity, which wraps it in an
                        // explicit intent under the "url" key. No copy or trimming happens here,
                        // so the detail screen receives the whole document.
                        intentActivity(page_0);
                        // The break stops fall-through. Without it, a tap on the first row would
                        // also run case 1 and start a second detail activity carrying page_1 on
                        // top of the first one.
                        break;
                    // The second row opens page_1, which has the same table layout and nine-row
                    // numbering as page_0 but different cell text.
                    case 1:
                        // Same path as case 0: the page_1 string goes unchanged into the "url"
                        // extra of a fresh intent.
                        intentActivity(page_1);
                        break;
                    // The third row opens page_2, whose table has eight rows numbered 0 through 7
                    // and longer, multi-paragraph cells.
                    case 2:
                        // Passes page_2. For example, tapping the third visible data row gives
                        // position 2, selects this case, and the detail screen opens with the
                        // document whose last row carries the lastrow marker on row 7.
                        intentActivity(page_2);
                        break;
                    // The fourth row opens page_3, the editor-style document with headings, images
                    // and a 5 by 6 table, not the label/value table used by the other three.
                    case 3:
                        // Passes page_3. Any images inside it are fetched only when the detail
                        // screen's view renders them, so this call itself needs no network.
                        intentActivity(page_3);
                        break;
                    // Any position from 4 upward, and any position not listed above, is ignored:
                    // no intent is built and nothing visible happens. A fifth row in the list
                    // would need both a new page string and a new case here.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds an explicit intent to ItemDetailsActivity and starts it. This is the only path from
     * this screen to the detail screen. It is public, so other code holding this activity can open
     * the detail screen with any HTML string, not only the four fields. The whole document travels
     * inside the intent extras, so its size counts toward the binder transaction limit the
     * platform places on intent data. Very large pages can make startActivity fail with a
     * TransactionTooLargeException.
     */
    public void intentActivity(String page) {
        // The component is named directly, so the receiver is fixed regardless of intent filters.
        // ItemDetailsActivity must be declared in the app manifest; otherwise startActivity throws
        // an ActivityNotFoundException.
        Intent intent = new Intent(this, ItemDetailsActivity.class);
        // A null page would be stored as-is. The receiver would then get null for this key.
        intent.putExtra("url", page);
        // Starts the detail screen with no flags set on the intent, and this activity is not
        // finished here. How the back button behaves from the detail screen therefore depends only
        // on the launch settings declared for the two activities.
        startActivity(intent);
    }


    /**
     * 返回上级菜单
     *
     * @param view
     */
    @OnClick(R.id.title_TextView_cancel)
    public void btnBack(View view) {
        // Closes this screen. The injection in onCreate binds this method to a click on the cancel
        // view; it ignores the clicked view and does nothing else first. Control returns to
        // whatever activity is below this one in the task, if any.
        finish();
    }
}
