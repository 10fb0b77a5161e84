/*
 * Abstract paged table: the items are copied into a list-backed DataView, with a pager shown only
 * when items exist and an empty-table label otherwise. At render, populateItem builds page
 * parameters with the item's id, gets a link carrying them from the subclass, binds the row to a
 * CompoundPropertyModel of the item, and lets the subclass add labels to the row and the link.
 */
package sk.galvoro.diplomovka.amt.web.custom.data;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.navigation.paging.PagingNavigator;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.data.DataView;
import org.apache.wicket.markup.repeater.data.ListDataProvider;
import org.apache.wicket.model.CompoundPropertyModel;

import sk.galvoro.diplomovka.amt.vo.Identifiable;

public abstract class DataViewPanel<T extends Identifiable<?>> extends Panel {

	private static final long serialVersionUID = 960496439714951671L;
	/**
	 * With 23 items this gives three pages of 10, 10 and 3 rows; subclasses can override
	 * getMaxItemsPerPage.
	 */
	private static final int MAX_ITEMS_PER_PAGE = 10;
	private Collection<T> data;

	protected abstract String getIdPageParam();

	protected abstract String getItemId();

	protected abstract BookmarkablePageLink<?> getRedirectLink(PageParameters pageParams, T item);

	protected abstract void addRequiredComponents(Item<T> item, BookmarkablePageLink<?> link);

	/**
	 * getItemId is called from here during the subclass's super() call, before its fields are set,
	 * so it must not read them.
	 */
	public DataViewPanel(String id, Collection<T> data) {
		super(id);
		this.data = data;
		addEmptyDataLabel();
		DataView<T> dataView = addDataView();
		addNavigator(dataView);
	}

	private DataView<T> addDataView() {
		DataView<T> dataView = getDataView();
		add(dataView);
		return dataView;
	}

	private void addNavigator(DataView<T> dataView) {
		PagingNavigator navigator = new PagingNavigator("navigator", dataView);
		// Visibility is fixed once, at construction, from the original collection; the label and
		// the pager are always opposite.
		navigator.setVisible(!isDataEmpty());
		add(navigator);
	}

	private void addEmptyDataLabel() {
		Label label = new Label("emptyLabel", "Table is empty ...");
		label.setVisible(isDataEmpty());
		add(label);
	}

	private boolean isDataEmpty() {
		return data.isEmpty();
	}

	private DataView<T> getDataView() {
		ListDataProvider<T> dataProvider = getDataProvider();
		DataView<T> dataView = new DataView<T>(getItemId(), dataProvider) {

			private static final long serialVersionUID = 7448778230129119129L;

			@Override
			protected void populateItem(Item<T> item) {
				T itemObject = item.getModelObject();
				PageParameters pageParams = DataViewPanel.this.getPageParameters(itemObject);

				// Model-less children such as the subclass labels read the item property named by
				// their id from this model.
				item.setDefaultModel(new CompoundPropertyModel<T>(itemObject));

				// The link is created before addRequiredComponents because subclasses add their
				// name label into it.
				BookmarkablePageLink<?> link = DataViewPanel.this.getRedirectLink(pageParams, itemObject);
				item.add(link);

				DataViewPanel.this.addRequiredComponents(item, link);
			}
		};
		dataView.setItemsPerPage(getMaxItemsPerPage());
		return dataView;
	}

	protected int getMaxItemsPerPage() {
		return MAX_ITEMS_PER_PAGE;
	}

	protected PageParameters getPageParameters(T itemObject) {
		PageParameters pageParams = new PageParameters();
		pageParams.add(getIdPageParam(), getParamValue(itemObject));
		return pageParams;
	}

	protected String getParamValue(T itemObject) {
		// A null id becomes the string "null".
		return String.valueOf(itemObject.getId());
	}

	private ListDataProvider<T> getDataProvider() {
		// The copy is a snapshot, so later changes to the passed collection do not reach the
		// table.
		return new ListDataProvider<T>(new ArrayList<T>(data));
	}

}
