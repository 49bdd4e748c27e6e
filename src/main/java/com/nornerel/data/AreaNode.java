/*
 * Models one node of an area tree, holding a level, an id, a direct-city flag, a check state and
 * an area info payload, linked to its parent and child nodes. setAllCheck pushes a check state
 * down through the subtree, and hasChecked reads it back up, looking only at leaves. print logs
 * the whole subtree depth first, while printSelf logs only this node.
 */
package com.nornerel.data;

import com.nornerel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaNode{
	private final String TAG = "AreaNode";
	private int level;//级别
	private String id;
	private RetArea.AreaInfo info;
	private int isDirectCity = 0;//是否是直辖市
	private boolean check;//是否选中
	
	private AreaNode parent = null;
	/**
	 * Starts empty rather than null because hasChildren, hasChecked, setAllCheck and print all
	 * call size() on it, so setChildren must not be given null.
	 */
	private List<AreaNode> children = new ArrayList<AreaNode>();
	
	public void setParent(AreaNode parent){
		this.parent = parent;
	}
	
	public AreaNode getParent(){
		return this.parent;
	}
	
	public void setChildren(List<AreaNode> children){
		this.children = children;
	}
	
	public List<AreaNode> getChildren(){
		return children;
	}
	
	public void setLevel(int level){
		this.level = level;
	}
	
	public int getLevel(){
		return this.level;
	}
	public void setCheck(boolean check){
		this.check = check;
	}
	
	public boolean getCheck(){
		return this.check;
	}
	
	public void setInfo(RetArea.AreaInfo info){
		this.info = info;
	}
	
	public RetArea.AreaInfo getInfo(){
		return this.info;
	}
	public void setId(String id){
		this.id = id;
	}
	
	public String getId(){
		return this.id;
	}
	
	public void print(){
		LogUtils.d(TAG, "level="+level + ", children size="+children.size() + ", hasParent:"+hasParent());
		LogUtils.d(TAG, "checked="+check);
		if(info == null){
			LogUtils.d(TAG, "info=null");
		}else{
			info.print();
		}
		
		for(int i = 0; i < children.size(); i++){
			children.get(i).print();
		}
	}
	
	public void printSelf(){
		LogUtils.d(TAG, "level="+level + ", size="+children.size() + ", hasParent:"+hasParent());
		LogUtils.d(TAG, "checked="+check);
		if(info == null){
			LogUtils.d(TAG, "info=null");
		}else{
			LogUtils.d(TAG, "name="+info.getBuildName());
		}
	}
	
	public boolean hasParent(){
		return parent != null;
	}
	public boolean hasChildren(){
		return children.size() != 0;
	}
	
	/**
	 * A leaf answers with its own flag. Any other node ignores its own flag and returns true as
	 * soon as one descendant leaf is checked. For example, a checked parent whose two leaves are
	 * both unchecked returns false.
	 */
	public boolean hasChecked(){
		if(children.size() == 0){
			return check;
		}
		for(int i = 0; i < children.size(); i++){
			if(children.get(i).hasChecked()){
				return true;
			}
		}
		return false;
	}
	
	public void setAllCheck(boolean checked){
		// 递归设置自身及所有子节点
		this.check = checked;
		for(int i = 0; i < children.size(); i++){
			children.get(i).setAllCheck(checked);
		}
	}
	
	public void setDirectCity(int isdirect){
		this.isDirectCity = isdirect;
	}
	
	public int getDirectCity(){
		return isDirectCity;
	}
	/**
	 * Shallow copy: the new node shares this node's parent and the very same children list object,
	 * so adding or removing children through either node shows in both.
	 */
	@Override
	public AreaNode clone(){
		AreaNode node = new AreaNode();
		
		node.setParent(this.parent);
		node.setChildren(this.children);
		node.setLevel(this.level);
		node.setCheck(this.check);
		node.setId(this.id);
		node.setInfo(this.info);
		node.setDirectCity(this.isDirectCity);
		return node;
	}
	
	public String getName(){
		// Returns an empty string instead of null when no info is set.
		if(info == null){
			return "";
		}
		return info.getBuildName();
	}
}
