package com.fs.starfarer.campaign;

import com.fs.starfarer.campaign.fleet.CampaignFleet;

import java.util.ArrayList;
import java.util.List;

/**
 * A place in the campaign and the objects in it.
 */
public class BaseLocation {
	private final Objects objects = new Objects();

	public Objects getObjects() {
		return objects;
	}

	/**
	 * Advances every fleet here by the given seconds.
	 */
	@SuppressWarnings("unchecked")
	public void advance(float amount) {
		for (CampaignFleet fleet : (List<CampaignFleet>) objects.getList(CampaignFleet.class)) {
			fleet.advance(amount);
		}
	}

	public static class Objects {
		private final List<Object> all = new ArrayList<Object>();

		public void add(Object object) {
			all.add(object);
		}

		/**
		 * The objects of the given class, in the order they were added.
		 */
		@SuppressWarnings("rawtypes")
		public List getList(Class<?> type) {
			List<Object> list = new ArrayList<Object>();
			for (Object object : all) {
				if (type.isInstance(object)) list.add(object);
			}
			return list;
		}
	}
}
