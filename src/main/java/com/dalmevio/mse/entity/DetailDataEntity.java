/*
 * Holds the settings of one display element as a mutable bean: a free-form type string, text,
 * colours, sizes, gaps, alignment, images, actions and table or list data. It also holds nested
 * lists of its own type, so instances form a tree. Values arrive either through the long
 * positional constructor or through the empty constructor and the setters. They leave through the
 * getters and toString. No method computes, validates or converts anything: each accessor stores
 * or returns one field as given.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every field is non-transient, so Java serialization writes the whole tree of nested lists and
 * child entities, and any object placed in them must be serializable at run time or writeObject
 * throws NotSerializableException. No serialVersionUID is declared, so the runtime derives one
 * from the class structure, and adding or removing a member changes it.
 */
public class DetailDataEntity implements Serializable,ParserEntity {

	/**
	 * Stored as any string; nothing here checks it against a fixed set of values.
	 */
	private String type;
	private int font_size;
	private boolean has_line;
	private String uri;
	private int width;
	private int height;
	/**
	 * Kept as text, unlike rate, which is a double; this class does no parsing between the two.
	 */
	private String progress;
	private boolean circular;
	/**
	 * Coordinates stay strings; the full constructor takes longitude before latitude, and because
	 * both are String, swapping the two arguments still compiles.
	 */
	private String longitude;
	private String latitude;
	private String text;
	private String background_color;
	/**
	 * The gap itself is a String, while gap_size, gap_left, gap_top and gap_right are ints.
	 */
	private String gap;
	private String gap_color;
	private int gap_size;
	/**
	 * Neither flag is set by the full constructor, so each stays false until setRotation or
	 * setHidden is called.
	 */
	private boolean isRotation;
	private boolean isHidden;
	private int gap_right;
	/**
	 * Not a constructor argument; it stays 0 unless setTime is called.
	 */
	private int time;
	private String gap_background_color;
	private int page;
	private int page_size;
	private int gap_left;
	private int gap_top;
	/**
	 * Both progress colours are left out of the full constructor and stay null until their setters
	 * run.
	 */
	private String progress_color;
	private String secondaryProgress_color;
	/**
	 * The class does not tie no_line to has_line; both can be true or both false at once.
	 */
	private boolean no_line;
	
	/**
	 * Only setNoPlace writes this flag; both constructors leave it false.
	 */
	private boolean noPlace;
	
	private boolean is_frame;//是否带框的
	private String frame_background_color;
	private String frame_line_color;
	private int left_width;
	
	private String v_align;
	private String align;
	private String id;
	/**
	 * Fields without private, such as this one, can be read and replaced directly by any class in
	 * the same package, bypassing the setters.
	 */
	List<UnitsEntity> units;
	/**
	 * Two levels of nesting, and nothing here requires the inner lists to have equal lengths.
	 */
	List<List<TableEntity>> table;
	List<ImageEntity> images;
	/**
	 * actionEntity, action, click and hclick are four separate references, and the constructor
	 * fills each one from its own parameter.
	 */
	ActionEntity actionEntity;
	private String url;
	List<DetailTextEntity> texts;
	/**
	 * Absent from the full constructor, so it stays null until setDetailTabHead is called.
	 */
	private DetailTabHead detailTabHead;//tab_head的内容
	/**
	 * Declared as ArrayList rather than List, so its setter accepts only an ArrayList.
	 */
	private ArrayList<DetailNestingDetailEntity> detailNestingDetailEntities;
	
	
	
	LabelEntity label;
	TextAreaEntity textArea;
	List<ButtonEntity> button;
	private int start;
	private String title;
    private ActionEntity click;//单击事件
    //列表相关
    private int rowHeight;
    private int rowMax;
    private int rowAvg;
    /**
     * cols and rowData are stored independently, and nothing checks that each row matches the
     * column count.
     */
    private List<String>  cols;
    private List<LineDataEntity> rowData;
    List<ImageEntity> scrollimages;
    private ActionEntity action;
    String data;
    List<TestViewEntity> input;
    /**
     * Capitalised field: the constructor and setGallery assign it without "this." because the
     * parameter gallery differs in case and does not shadow it.
     */
    private List<GalleryEntity> Gallery;
    private double rate;
    private int image_width;
    private int num;
    private List<RadioDataEntity> detailImageRadio ;
    private List<RadioDataEntity> radioData ;
    private boolean is_mul;
    /**
     * Child entities of this same type; toString prints this list, which recurses into each
     * child's toString, so an entity must never sit inside its own subtree.
     */
    private List<DetailDataEntity> DetailData;
    private String background_url;//背景图片url
    private List<DefineRowEntity> defineRow;
	private int left_right_blank_width;
    private String line_color;
    private int checked_num;
    private int img_width;
    private int img_height;
    List<List<BlockEntity>> block;
    List<List<TempleEntity>> htemples;
    private ActionEntity hclick;
    /**
     * Package-private int, default 0, and set by the full constructor from its internal argument.
     */
    int internal;
    String hdata;
    
    
    List<List<TempleEntity>> temples;
    
    private String font_color;
    
    
    /**
     * Rows of nested entities of this type; unlike DetailData, toString does not print it.
     */
    private List<List<DetailDataEntity>> mixedData;
    
    
    /**
     * The three tab lists are set only through their setters, and nothing here keeps their sizes
     * in step.
     */
    List<String> tabTitleList;
    List<List<DetailDataEntity>> tabContentList;
    List<Integer> tabContentHeight;
    /**
     * Values are typed Object, so readers must cast each value they take out of these maps.
     */
    List<Map<String,Object>> strMaps;
    String font_color_on;
    
    
    private List<TabViewEntity> tabView;
    
    
    
	/**
	 * Arguments are positional, and many neighbours share a type, such as width and height, or
	 * rowMax, rowAvg and rowHeight, so a swapped pair compiles silently. Lists are stored as
	 * passed, not copied. This constructor never sets isRotation, isHidden, gap_right, time, the
	 * progress colours, noPlace, detailTabHead, detailNestingDetailEntities, the tab lists,
	 * strMaps or font_color_on, which keep their defaults until their setters run.
	 */
	public DetailDataEntity(String progress, String type, int font_size, String longitude, String latitude, String text,
			boolean has_line, List<ImageEntity> images, List<ImageEntity> scrollimages, List<UnitsEntity> units,
			List<List<TableEntity>> table, ActionEntity actionEntity, String uri, int width, int height,
			boolean circular, String background_color, String gap, String gap_color, List<List<BlockEntity>> block,
			List<ButtonEntity> button, String font_color, String v_align, String align, int gap_size, LabelEntity label,
			TextAreaEntity textArea, List<List<TempleEntity>> temples, String data, List<TestViewEntity> input,
			String url, List<DetailTextEntity> texts, int start, String title, ActionEntity action, ActionEntity click,
			int rowMax, int rowAvg, int rowHeight, List<String> cols, List<LineDataEntity> rowData, double rate,
			int image_width, List<RadioDataEntity> radioData, boolean is_mul, String id, String gap_background_color,
			List<DetailDataEntity> detailData, int num, List<RadioDataEntity> detailImageRadio, String background_url,
			List<DefineRowEntity> defineRow, int left_right_blank_width, String line_color,
			List<List<TempleEntity>> htemples, ActionEntity hclick, String hdata, int internal, int checked_num,
			int img_width, int img_height, List<GalleryEntity> gallery, int page, int page_size, int gap_left,
			int gap_top, boolean is_frame, String frame_background_color, String frame_line_color,
			List<List<DetailDataEntity>> mixedData, int left_width, boolean no_line, boolean cancel_gap,
			List<TabViewEntity> tabView) {
		this.progress = progress;
		this.type = type;
		this.font_size = font_size;
		this.latitude = latitude;
		this.longitude = longitude;
		this.has_line = has_line;
		this.images = images;
		this.units = units;
		this.table = table;
		this.actionEntity = actionEntity;
		this.uri = uri;
		this.width = width;
		this.height = height;
		this.circular = circular;
		this.text = text;
		this.background_color = background_color;
		this.gap = gap;
		this.gap_color = gap_color;
		this.block = block;
		this.button = button;
		this.font_color = font_color;
		this.v_align = v_align;
		this.align = align;
		this.gap_size = gap_size;
		this.label = label;
		this.textArea = textArea;
		this.temples = temples;
		this.data = data;
		this.input = input;
		this.url = url;
		this.texts = texts;
		this.start = start;
		this.title = title;
		this.action = action;
		this.click = click;
		this.rowMax = rowMax;
		this.rowAvg = rowAvg;
		this.rowHeight = rowHeight;
		this.cols = cols;
		this.rowData = rowData;
		this.scrollimages = scrollimages;
		this.rate = rate;
		this.image_width = image_width;
		this.radioData = radioData;
		this.is_mul = is_mul;
		this.id = id;
		this.gap_background_color = gap_background_color;
		// The capitalised field differs in case from the parameter, so no "this." is needed here.
		DetailData = detailData;
		this.num = num;
		this.detailImageRadio = detailImageRadio;
		this.background_url = background_url;
		this.defineRow = defineRow;
		this.left_right_blank_width = left_right_blank_width;
		this.line_color = line_color;
		this.htemples = htemples;
		this.hclick = hclick;
		this.hdata = hdata;
		this.internal = internal;
		this.checked_num = checked_num;
		this.img_width = img_width;
		this.img_height = img_height;
		Gallery = gallery;
		this.gap_left = gap_left;
		this.gap_top = gap_top;
		this.mixedData = mixedData;
		this.page = page;
		this.page_size = page_size;
		this.is_frame = is_frame;
		this.frame_line_color = frame_line_color;
		this.frame_background_color = frame_background_color;
		this.left_width = left_width;
		this.no_line = no_line;
		// The field is declared further down the class, which Java allows, since a field's
		// position does not affect access from a constructor.
		this.cancel_gap = cancel_gap;
		this.tabView = tabView;
	}

	/**
	 * Like every getter here, this returns the stored reference itself, so changes made to the
	 * returned list show up in this entity.
	 */
	public List<TabViewEntity> getTabView() {
		return tabView;
	}

	public void setTabView(List<TabViewEntity> tabView) {
		this.tabView = tabView;
	}

	/**
	 * Reads the flag that the full constructor fills from its cancel_gap argument; the empty
	 * constructor leaves it false.
	 */
	public boolean isCancel_gap() {
		return cancel_gap;
	}

	public void setCancel_gap(boolean cancel_gap) {
		this.cancel_gap = cancel_gap;
	}

	/**
	 * Declared after its accessors, with no initialiser, so its default is false.
	 */
	private boolean cancel_gap;
    
    
    
    
	public boolean isNoPlace() {
		return noPlace;
	}

	public void setNoPlace(boolean noPlace) {
		this.noPlace = noPlace;
	}

	/**
	 * Returns the isHidden field; the matching setter is named setHidden, not setIsHidden.
	 */
	public boolean isHidden() {
		return isHidden;
	}

	public void setHidden(boolean isHidden) {
		this.isHidden = isHidden;
	}

	public DetailTabHead getDetailTabHead() {
		return detailTabHead;
	}

	public void setDetailTabHead(DetailTabHead detailTabHead) {
		this.detailTabHead = detailTabHead;
	}

	/**
	 * Hands back the ArrayList itself, or null if setDetailNestingDetailEntities was never called.
	 */
	public ArrayList<DetailNestingDetailEntity> getDetailNestingDetailEntities() {
		return detailNestingDetailEntities;
	}

	public void setDetailNestingDetailEntities(ArrayList<DetailNestingDetailEntity> detailNestingDetailEntities) {
		this.detailNestingDetailEntities = detailNestingDetailEntities;
	}

	public String getSecondaryProgress_color() {
		return secondaryProgress_color;
	}

	public void setSecondaryProgress_color(String secondaryProgress_color) {
		this.secondaryProgress_color = secondaryProgress_color;
	}

	public String getProgress_color() {
		return progress_color;
	}

	public void setProgress_color(String progress_color) {
		this.progress_color = progress_color;
	}

	public boolean isRotation() {
		return isRotation;
	}

	public void setRotation(boolean isRotation) {
		this.isRotation = isRotation;
	}

	public int getGap_right() {
		return gap_right;
	}

	public void setGap_right(int gap_right) {
		this.gap_right = gap_right;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public boolean isNo_line() {
		return no_line;
	}

	public void setNo_line(boolean no_line) {
		this.no_line = no_line;
	}

	public int getLeft_width() {
		return left_width;
	}

	public void setLeft_width(int left_width) {
		this.left_width = left_width;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public int getGap_left() {
		return gap_left;
	}

	public void setGap_left(int gap_left) {
		this.gap_left = gap_left;
	}

	public int getGap_top() {
		return gap_top;
	}

	public void setGap_top(int gap_top) {
		this.gap_top = gap_top;
	}

	/**
	 * The accessor has the same name as its field; Java keeps method names and field names apart,
	 * so the two do not clash.
	 */
	public boolean is_frame() {
		return is_frame;
	}

	public void setIs_frame(boolean is_frame) {
		this.is_frame = is_frame;
	}

	public String getFrame_background_color() {
		return frame_background_color;
	}

	public void setFrame_background_color(String frame_background_color) {
		this.frame_background_color = frame_background_color;
	}

	public String getFrame_line_color() {
		return frame_line_color;
	}

	public void setFrame_line_color(String frame_line_color) {
		this.frame_line_color = frame_line_color;
	}

	/**
	 * Returns null when neither the full constructor nor the setter has supplied a list.
	 */
	public List<List<DetailDataEntity>> getMixedData() {
		return mixedData;
	}

	public void setMixedData(List<List<DetailDataEntity>> mixedData) {
		this.mixedData = mixedData;
	}

	public List<List<DetailDataEntity>> getTabContentList() {
		return tabContentList;
	}

	public void setTabContentList(List<List<DetailDataEntity>> tabContentList) {
		this.tabContentList = tabContentList;
	}

	public List<String> getTabTitleList() {
		return tabTitleList;
	}

	public void setTabTitleList(List<String> tabTitleList) {
		this.tabTitleList = tabTitleList;
	}

	public String getFont_color_on() {
		return font_color_on;
	}

	public void setFont_color_on(String font_color_on) {
		this.font_color_on = font_color_on;
	}

	/**
	 * Elements are boxed Integers, so unboxing a null element into an int throws
	 * NullPointerException.
	 */
	public List<Integer> getTabContentHeight() {
		return tabContentHeight;
	}

	public void setTabContentHeight(List<Integer> tabContentHeight) {
		this.tabContentHeight = tabContentHeight;
	}

	/**
	 * The returned maps are the live ones, and any Object values in them must be cast by the
	 * reader.
	 */
	public List<Map<String, Object>> getStrMaps() {
		return strMaps;
	}

	public void setStrMaps(List<Map<String, Object>> strMaps) {
		this.strMaps = strMaps;
	}

	public int getInternal() {
		return internal;
	}

	public int getChecked_num() {
		return checked_num;
	}

	public void setInternal(int internal) {
		this.internal = internal;
	}

	public ActionEntity getHclick() {
		return hclick;
	}

	public void setHclick(ActionEntity hclick) {
		this.hclick = hclick;
	}

	public String getHdata() {
		return hdata;
	}

	public void setHdata(String hdata) {
		this.hdata = hdata;
	}

	public List<List<TempleEntity>> getHtemples() {
		return htemples;
	}

	public void setHtemples(List<List<TempleEntity>> htemples) {
		this.htemples = htemples;
	}

	public void setChecked_num(int checked_num) {
		this.checked_num = checked_num;
	}

	public int getImg_width() {
		return img_width;
	}



	public void setImg_width(int img_width) {
		this.img_width = img_width;
	}



	public int getImg_height() {
		return img_height;
	}



	public void setImg_height(int img_height) {
		this.img_height = img_height;
	}



	/**
	 * Returns the capitalised Gallery field.
	 */
	public List<GalleryEntity> getGallery() {
		return Gallery;
	}



	public void setGallery(List<GalleryEntity> gallery) {
		Gallery = gallery;
	}



	public String getLine_color() {
		return line_color;
	}



	public void setLine_color(String line_color) {
		this.line_color = line_color;
	}



	public int getLeft_right_blank_width() {
		return left_right_blank_width;
	}



	public void setLeft_right_blank_width(int left_right_blank_width) {
		this.left_right_blank_width = left_right_blank_width;
	}



	public String getBackground_url() {
		return background_url;
	}



	public void setBackground_url(String background_url) {
		this.background_url = background_url;
	}



	public List<DefineRowEntity> getDefineRow() {
		return defineRow;
	}



	public void setDefineRow(List<DefineRowEntity> defineRow) {
		this.defineRow = defineRow;
	}



	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public List<RadioDataEntity> getDetailImageRadio() {
		return detailImageRadio;
	}

	public void setDetailImageRadio(List<RadioDataEntity> detailImageRadio) {
		this.detailImageRadio = detailImageRadio;
	}

	/**
	 * Null when no children were given, so callers must check before iterating.
	 */
	public List<DetailDataEntity> getDetailData() {
		return DetailData;
	}

	public void setDetailData(List<DetailDataEntity> detailData) {
		DetailData = detailData;
	}

	public String getGap_background_color() {
		return gap_background_color;
	}

	public void setGap_background_color(String gap_background_color) {
		this.gap_background_color = gap_background_color;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The accessor shares the field's name rather than the isX form used by isCircular.
	 */
	public boolean is_mul() {
		return is_mul;
	}

	public void setIs_mul(boolean is_mul) {
		this.is_mul = is_mul;
	}

	public List<RadioDataEntity> getRadioData() {
		return radioData;
	}

	public void setRadioData(List<RadioDataEntity> radioData) {
		this.radioData = radioData;
	}

	public int getImage_width() {
		return image_width;
	}

	public void setImage_width(int image_width) {
		this.image_width = image_width;
	}

	/**
	 * Defaults to 0.0 after the empty constructor.
	 */
	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public List<ImageEntity> getScrollimages() {
		return scrollimages;
	}

	public void setScrollimages(List<ImageEntity> scrollimages) {
		this.scrollimages = scrollimages;
	}

	public ActionEntity getClick() {
		return click;
	}

	public void setClick(ActionEntity click) {
		this.click = click;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	/**
	 * Like the other numeric setters, setRowMax stores any int, including zero or negative values,
	 * without a range check.
	 */
	public int getRowMax() {
		return rowMax;
	}

	public void setRowMax(int rowMax) {
		this.rowMax = rowMax;
	}

	public int getRowAvg() {
		return rowAvg;
	}

	public void setRowAvg(int rowAvg) {
		this.rowAvg = rowAvg;
	}

	public List<String> getCols() {
		return cols;
	}

	public void setCols(List<String> cols) {
		this.cols = cols;
	}

	public List<LineDataEntity> getRowData() {
		return rowData;
	}

	public void setRowData(List<LineDataEntity> rowData) {
		this.rowData = rowData;
	}

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public List<TestViewEntity> getInput() {
		return input;
	}

	public void setInput(List<TestViewEntity> input) {
		this.input = input;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public LabelEntity getLabel() {
		return label;
	}

	public void setLabel(LabelEntity label) {
		this.label = label;
	}

	public TextAreaEntity getTextArea() {
		return textArea;
	}

	public void setTextArea(TextAreaEntity textArea) {
		this.textArea = textArea;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public int getGap_size() {
		return gap_size;
	}

	public void setGap_size(int gap_size) {
		this.gap_size = gap_size;
	}

	public String getV_align() {
		return v_align;
	}

	public void setV_align(String v_align) {
		this.v_align = v_align;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getFont_color() {
		return font_color;
	}

	public void setFont_color(String font_color) {
		this.font_color = font_color;
	}

	public List<ButtonEntity> getButton() {
		return button;
	}

	public void setButton(List<ButtonEntity> button) {
		this.button = button;
	}

	public String getGap() {
		return gap;
	}

	public void setGap(String gap) {
		this.gap = gap;
	}

	public String getGap_color() {
		return gap_color;
	}

	public void setGap_color(String gap_color) {
		this.gap_color = gap_color;
	}

	public List<List<BlockEntity>> getBlock() {
		return block;
	}

	public void setBlock(List<List<BlockEntity>> block) {
		this.block = block;
	}

	public String getBackground_color() {
		return background_color;
	}

	public void setBackground_color(String background_color) {
		this.background_color = background_color;
	}

	/**
	 * Leaves every field at its Java default: null references, 0 for ints, 0.0 for rate and false
	 * for flags. No list is created, so each list getter returns null until its setter is called.
	 */
	public DetailDataEntity() {
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public boolean isCircular() {
		return circular;
	}
	public void setCircular(boolean circular) {
		this.circular = circular;
	}
	public boolean isHas_line() {
		return has_line;
	}
	public void setHas_line(boolean has_line) {
		this.has_line = has_line;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public ActionEntity getActionEntity() {
		return actionEntity;
	}
	public void setActionEntity(ActionEntity actionEntity) {
		this.actionEntity = actionEntity;
	}
	/**
	 * Whatever string was last stored, or null if it was never set.
	 */
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getFont_size() {
		return font_size;
	}
	public void setFont_size(int font_size) {
		this.font_size = font_size;
	}
	public List<ImageEntity> getImages() {
		return images;
	}
	public void setImages(List<ImageEntity> images) {
		this.images = images;
	}
	public List<UnitsEntity> getUnits() {
		return units;
	}
	public void setUnits(List<UnitsEntity> units) {
		this.units = units;
	}
	public List<List<TableEntity>> getTable() {
		return table;
	}
	public void setTable(List<List<TableEntity>> table) {
		this.table = table;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public List<DetailTextEntity> getTexts() {
		return texts;
	}
	public void setTexts(List<DetailTextEntity> texts) {
		this.texts = texts;
	}

	public List<List<TempleEntity>> getTemples() {
		return temples;
	}
	public void setTemples(List<List<TempleEntity>> temples) {
		this.temples = temples;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	/**
	 * Prints only a subset of the fields; page, page_size, gap_left, gap_top, gap_right, the frame
	 * settings, mixedData, tabView, the tab lists, strMaps, font_color_on, isHidden, isRotation,
	 * time, noPlace, no_line, cancel_gap, left_width, detailTabHead and
	 * detailNestingDetailEntities never appear. Two entities that differ only in those fields
	 * therefore print the same. Null strings appear quoted, so an empty-constructed entity starts
	 * "DetailDataEntity{type='null', font_size=0, font_color='null', has_line=false". Lists print
	 * through each element's own toString, so DetailData children print in full.
	 */
	@Override
	public String toString() {
		return "DetailDataEntity{" +
				"type='" + type + '\'' +
				", font_size=" + font_size +
				", font_color='" + font_color + '\'' +
				", has_line=" + has_line +
				", uri='" + uri + '\'' +
				", width=" + width +
				", height=" + height +
				", progress='" + progress + '\'' +
				", circular=" + circular +
				", longitude='" + longitude + '\'' +
				", latitude='" + latitude + '\'' +
				", text='" + text + '\'' +
				", background_color='" + background_color + '\'' +
				", gap='" + gap + '\'' +
				", gap_color='" + gap_color + '\'' +
				", gap_size=" + gap_size +
				", gap_background_color='" + gap_background_color + '\'' +
				", v_align='" + v_align + '\'' +
				", align='" + align + '\'' +
				", url='" + url + '\'' +
				", start=" + start +
				", title='" + title + '\'' +
				", label=" + label +
				", textArea=" + textArea +
				", block=" + block +
				", button=" + button +
				", images=" + images +
				", scrollimages=" + scrollimages +
				", units=" + units +
				", table=" + table +
				", actionEntity=" + actionEntity +
				", temples=" + temples +
				", htemples=" + htemples +
				", internal=" + internal +
				", hclick=" + hclick +
				", hdata='" + hdata + '\'' +
				", data='" + data + '\'' +
				", input=" + input +
				", texts=" + texts +
				", action=" + action +
				", click=" + click +
				", rowHeight=" + rowHeight +
				", rowMax=" + rowMax +
				", rowAvg=" + rowAvg +
				", cols=" + cols +
				", rowData=" + rowData +
				", rate=" + rate +
				", image_width=" + image_width +
				", radioData=" + radioData +
				", is_mul=" + is_mul +
				", id='" + id + '\'' +
				", DetailData=" + DetailData +
				", num=" + num +
				", detailImageRadio=" + detailImageRadio +
				", background_url='" + background_url + '\'' +
				", defineRow=" + defineRow +
				", left_right_blank_width=" + left_right_blank_width +
				", line_color='" + line_color + '\'' +
				", checked_num=" + checked_num +
				", img_width=" + img_width +
				", img_height=" + img_height +
				", Gallery=" + Gallery +
				'}';
	}
}
