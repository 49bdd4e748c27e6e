/*
 * Gathers what one ticket screen needs from a reply: the main record, its steps in a map, offered
 * actions in an older and a newer shape, the appraisal and the paid items. Each part is a plain
 * holder filled through setters and has its own print method. The outer print runs after RetBase's
 * print and calls the parts in a fixed order, each logging under its own tag. Every value is kept
 * as a string, so a price or a score has to be parsed by the caller.
 */
package com.nornerel.data;

import com.nornerel.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Ticket details: the ticket, its steps keyed by woStep (or by position in the newer format),
 * the actions offered, the appraisal and the paid items. Parts the server did not send stay null.
 */
public class RetTicketDetails extends RetBase {
	private static final String TAG = "TicketDetails";
	private TicketDetail detail;
	/**
	 * A HashMap has no order, so iterating its values, as print does, does not follow the step
	 * sequence. Callers that need order must sort by key or by woStep.
	 */
	private HashMap<String, TickteStep> steps;
	/**
	 * The older and newer action shapes are kept in separate lists. Either, both or neither may be
	 * set, and print reports each one's size or null.
	 */
	private List<TicketAction> actions;
	private List<TicketActionNew> actionsNew;
	private TicketAppraisal appraisal;
	private List<TicketPayItem> ticketPayItems;

	public RetTicketDetails() {
		super(TAG);
	}

	public void setDetail(TicketDetail detail) {
		this.detail = detail;
	}

	/**
	 * Null when no record was set; print then stops early.
	 */
	public TicketDetail getDetail() {
		return detail;
	}

	/**
	 * Stores the caller's map itself, so later changes to that map also show here.
	 */
	public void setSteps(HashMap<String, TickteStep> steps) {
		this.steps = steps;
	}

	public HashMap<String, TickteStep> getSteps() {
		return steps;
	}

	public void setActions(List<TicketAction> actions) {
		this.actions = actions;
	}

	public List<TicketAction> getActions() {
		return actions;
	}

	public void setActionsNew(List<TicketActionNew> actionsNew) {
		this.actionsNew = actionsNew;
	}

	public List<TicketActionNew> getActionsNew() {
		return actionsNew;
	}

	public void setAppraisal(TicketAppraisal appraisal) {
		this.appraisal = appraisal;
	}

	public TicketAppraisal getAppraisal() {
		return appraisal;
	}

	public void setTicketPayItems(List<TicketPayItem> ticketPayItems) {
		this.ticketPayItems = ticketPayItems;
	}

	public List<TicketPayItem> getTicketPayItems() {
		return ticketPayItems;
	}

	@Override
	public void print() {
		super.print();
		if (null == detail) {
			LogUtils.d(TAG, "data:null");
			return;
		}
		detail.print();
		if (null != steps) {
			// Missing steps are skipped without a log line, unlike actions and pay items, which
			// log null.
			for (TickteStep step : steps.values()) {
				step.print();
			}
		}
		if (null == actions) {
			LogUtils.d(TAG, "actions:null");
		} else {
			LogUtils.d(TAG, "actions:size=" + actions.size());
			for (int i = 0; i < actions.size(); i++) {
				actions.get(i).print();
			}
		}
		if (null == actionsNew) {
			LogUtils.d(TAG, "actionsNew:null");
		} else {
			LogUtils.d(TAG, "actionsNew:size=" + actionsNew.size());
			for (int i = 0; i < actionsNew.size(); i++) {
				actionsNew.get(i).print();
			}
		}
		// A missing appraisal is also skipped without a line.
		if (null != appraisal) {
			appraisal.print();
		}
		if (null == ticketPayItems) {
			LogUtils.d(TAG, "ticketPayItems:null");
		} else {
			// Example: two paid items log size=2 followed by two blocks of item fields.
			LogUtils.d(TAG, "ticketPayItems:size=" + ticketPayItems.size());
			for (int i = 0; i < ticketPayItems.size(); i++) {
				ticketPayItems.get(i).print();
			}
		}
	}

	/**
	 * Static nested, unlike RetTicket.TicketItem, so it can be created without an enclosing reply.
	 */
	public static class TicketDetail {
		private final String TAG = "TicketDetail";
		private String createBy;
		private String woId;
		private String woCode;
		private String subject;
		private String address;
		private String description;
		private String planStartTime;
		private String contactor;
		private String mobileNumber;
		private String images;
		/**
		 * woStatus, dealType and label keep the server's text; no mapping to constants happens
		 * here.
		 */
		private String woStatus;
		private String dealType;
		private String label;
		private String subId;
		private String subCode;
		private String turnLogStr;
		/**
		 * isPrint and isTurn are flags held as text. getIsPrint returns the text as received, so
		 * comparing it is left to the caller.
		 */
		private String isPrint;
		private String isTurn;

		public void setCreateBy(String createBy) {
			this.createBy = createBy;
		}

		public void setWoId(String woId) {
			this.woId = woId;
		}

		public String getWoId() {
			return woId;
		}

		public void setWoCode(String woCode) {
			this.woCode = woCode;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setPlanStartTime(String planStartTime) {
			this.planStartTime = planStartTime;
		}

		public void setContactor(String contactor) {
			this.contactor = contactor;
		}

		public void setMobileNumber(String mobileNumber) {
			this.mobileNumber = mobileNumber;
		}

		public void setImages(String images) {
			this.images = images;
		}

		public void setWoStatus(String woStatus) {
			this.woStatus = woStatus;
		}

		public void setDealType(String dealType) {
			this.dealType = dealType;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setSubId(String subId) {
			this.subId = subId;
		}

		public void setSubCode(String subCode) {
			this.subCode = subCode;
		}

		public void setTurnLogStr(String turnLogStr) {
			this.turnLogStr = turnLogStr;
		}

		public void setIsPrint(String isPrint) {
			this.isPrint = isPrint;
		}

		public String getIsPrint() {
			return isPrint;
		}

		public void setIsTurn(String isTurn) {
			this.isTurn = isTurn;
		}

		/**
		 * Writes one field per line: the first line is prefixed info: and the rest are indented,
		 * so one record reads as a block in the log. A null field prints as null.
		 */
		public void print() {
			LogUtils.d(TAG, "info:createBy=" + createBy);
			LogUtils.d(TAG, "    :woId=" + woId);
			LogUtils.d(TAG, "    :woCode=" + woCode);
			LogUtils.d(TAG, "    :subject=" + subject);
			LogUtils.d(TAG, "    :address=" + address);
			LogUtils.d(TAG, "    :description=" + description);
			LogUtils.d(TAG, "    :planStartTime=" + planStartTime);
			LogUtils.d(TAG, "    :contactor=" + contactor);
			LogUtils.d(TAG, "    :mobileNumber=" + mobileNumber);
			LogUtils.d(TAG, "    :images=" + images);
			LogUtils.d(TAG, "    :woStatus=" + woStatus);
			LogUtils.d(TAG, "    :dealType=" + dealType);
			LogUtils.d(TAG, "    :label=" + label);
			LogUtils.d(TAG, "    :subId=" + subId);
			LogUtils.d(TAG, "    :subCode=" + subCode);
			LogUtils.d(TAG, "    :turnLogStr=" + turnLogStr);
			LogUtils.d(TAG, "    :isPrint=" + isPrint);
			LogUtils.d(TAG, "    :isTurn=" + isTurn);
		}
	}

	/**
	 * One step of the ticket's progress. getWoStep recovers the step's own id when the map key is
	 * only a position.
	 */
	public static class TickteStep {
		private final String TAG = "TickteStep";
		private String woStep;
		private String stepName;
		private String description;
		private String time;
		private String img;
		private String score;
		private String newDesc;

		public void setWoStep(String woStep) {
			this.woStep = woStep;
		}

		public String getWoStep() {
			return woStep;
		}

		public void setStepName(String stepName) {
			this.stepName = stepName;
		}

		public String getStepName() {
			return stepName;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public void setNewDesc(String newDesc) {
			this.newDesc = newDesc;
		}

		public void print() {
			LogUtils.d(TAG, "info:woStep=" + woStep);
			LogUtils.d(TAG, "    :stepName=" + stepName);
			LogUtils.d(TAG, "    :description=" + description);
			LogUtils.d(TAG, "    :time=" + time);
			LogUtils.d(TAG, "    :img=" + img);
			LogUtils.d(TAG, "    :score=" + score);
			LogUtils.d(TAG, "    :newDesc=" + newDesc);
		}
	}

	/**
	 * Action in the older shape: a code with its display name.
	 */
	public static class TicketAction {
		private final String TAG = "TicketAction";
		private String actionCode;
		private String actionName;

		public void setActionCode(String actionCode) {
			this.actionCode = actionCode;
		}

		public void setActionName(String actionName) {
			this.actionName = actionName;
		}

		public void print() {
			LogUtils.d(TAG, "info:actionCode=" + actionCode);
			LogUtils.d(TAG, "    :actionName=" + actionName);
		}
	}

	/**
	 * Action in the newer shape: id and name, plus the button type and colour kept as text.
	 */
	public static class TicketActionNew {
		private final String TAG = "TicketActionNew";
		private String operateId;
		private String operateName;
		private String buttonType;
		private String buttonColour;

		public void setOperateId(String operateId) {
			this.operateId = operateId;
		}

		public void setOperateName(String operateName) {
			this.operateName = operateName;
		}

		public String getOperateName() {
			return operateName;
		}

		public void setButtonType(String buttonType) {
			this.buttonType = buttonType;
		}

		public void setButtonColour(String buttonColour) {
			this.buttonColour = buttonColour;
		}

		public void print() {
			LogUtils.d(TAG, "info:operateId=" + operateId);
			LogUtils.d(TAG, "    :operateName=" + operateName);
			LogUtils.d(TAG, "    :buttonType=" + buttonType);
			LogUtils.d(TAG, "    :buttonColour=" + buttonColour);
		}
	}

	/**
	 * The ticket's appraisal: score, comment, one image value, creation time and a list of images.
	 */
	public static class TicketAppraisal {
		private final String TAG = "TicketAppraisal";
		private String score;
		private String comment;
		private String img;
		private String createTime;
		/**
		 * May be null. print logs the array's length rather than its items.
		 */
		private String[] imageList;

		public void setScore(String score) {
			this.score = score;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getImg() {
			return img;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setImageList(String[] imageList) {
			this.imageList = imageList;
		}

		public String[] getImageList() {
			return imageList;
		}

		public void print() {
			LogUtils.d(TAG, "info:score=" + score);
			LogUtils.d(TAG, "    :comment=" + comment);
			LogUtils.d(TAG, "    :img=" + img);
			LogUtils.d(TAG, "    :createTime=" + createTime);
			// Example: three images log imageList=3, and a missing array logs imageList=null.
			LogUtils.d(TAG, "    :imageList=" + (imageList == null ? null : imageList.length));
		}
	}

	/**
	 * One paid item. Its price is text, so a caller that sums items must handle a null or
	 * non-numeric value.
	 */
	public static class TicketPayItem {
		private final String TAG = "TicketPayItem";
		private String id;
		private String itemCode;
		private String itemName;
		private String price;
		private String productId;
		private String specId;

		public void setId(String id) {
			this.id = id;
		}

		public void setItemCode(String itemCode) {
			this.itemCode = itemCode;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getPrice() {
			return price;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public void setSpecId(String specId) {
			this.specId = specId;
		}

		/**
		 * Same block layout as the other print methods, under the TicketPayItem tag.
		 */
		public void print() {
			LogUtils.d(TAG, "info:id=" + id);
			LogUtils.d(TAG, "    :itemCode=" + itemCode);
			LogUtils.d(TAG, "    :itemName=" + itemName);
			LogUtils.d(TAG, "    :price=" + price);
			LogUtils.d(TAG, "    :productId=" + productId);
			LogUtils.d(TAG, "    :specId=" + specId);
		}
	}
}
