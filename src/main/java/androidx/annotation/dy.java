/*
 * Shows a menu (f10) as a list. b() creates the cy adapter lazily, j() attaches a menu and
 * refreshes that adapter, and a click hands the chosen item to the menu's t(). h() opens a submenu
 * in a dialog. It builds a fresh dy for the submenu's items, links that presenter and a g10
 * through each other's fields, and then tells the a_3 callback.
 */
package androidx.annotation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class dy implements a20, AdapterView.OnItemClickListener
{
	public Context a_5;
	public LayoutInflater a_6;
	public f10 a_2;
	public ExpandedMenuView a_4;
	/**
	 * Stays null until b() runs, so every refresh checks it first.
	 */
	public cy a;
	public z10 a_3;


	public dy(Context context)
	{
		super();

		this.a_5 = context;
		this.a_6 = LayoutInflater.from(context);
	}

	@Override
	public final void i(z10 cb)
	{
		this.a_3 = cb;
	}

	@Override
	public final void j(Context context, f10 menu)
	{
		if(this.a_5 != null)
		{
			this.a_5 = context;
			if(this.a_6 == null)
			{
				this.a_6 = LayoutInflater.from(context);
			}
		}

		this.a_2 = menu;
		cy adapter = this.a;
		if(adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Any update only refreshes an existing adapter; the cleared flag is not read.
	 */
	@Override
	public final void c(boolean cleared)
	{
		cy adapter = this.a;
		if(adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final boolean h(kc0 subMenu)
	{
		// An empty submenu opens no dialog and reports false.
		if(!subMenu.hasVisibleItems())
		{
			return false;
		}

		g10 submenuState = new g10(subMenu);
		b7 builder = new b7(subMenu.a_10);
		// The nested presenter is created on the builder's context. It and submenuState are set as
		// each other's fields before its adapter is fetched for the dialog.
		dy listMenuPresenter = new dy(((y6)builder.a_2).a_10);
		submenuState.a_2 = listMenuPresenter;
		listMenuPresenter.a_3 = submenuState;
		submenuState.a_3.b(listMenuPresenter);
		ListAdapter adapter = submenuState.a_2.b();
		y6 alertParams = (y6)builder.a_2;
		alertParams.a_7 = adapter;
		alertParams.d = submenuState;
		View headerView = subMenu.a_3;
		// A header view on the submenu takes precedence. The other two submenu fields go to the
		// builder only when it is null.
		if(headerView != null)
		{
			alertParams.a_6 = headerView;
		}
		else
		{
			alertParams.a_5 = subMenu.a_2;
			builder.k(subMenu.a_6);
		}

		((y6)builder.a_2).a_4 = submenuState;
		submenuState.a = builder.a();
		submenuState.a.setOnDismissListener(submenuState);
		// Window attributes are edited after the dialog is built and before show(), so the shown
		// window uses them.
		WindowManager.LayoutParams lp = submenuState.a.getWindow().getAttributes();
		lp.type = 1003;
		lp.flags |= 131072;
		submenuState.a.show();
		// The outer callback hears about the opened submenu only after the dialog is visible.
		z10 callback = this.a_3;
		if(callback != null)
		{
			callback.e(subMenu);
		}

		return true;
	}

	@Override
	public final void a(f10 menu, boolean allMenusAreClosing)
	{
		z10 callback = this.a_3;
		if(callback != null)
		{
			callback.a(menu, allMenusAreClosing);
		}
	}

	@Override
	public final boolean e()
	{
		return false;
	}

	@Override
	public final boolean f(j10 item)
	{
		return false;
	}

	@Override
	public final boolean g(j10 item)
	{
		return false;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// position indexes the adapter created by b(), so a click needs b() to have run. The item
		// goes to the menu with this presenter and a flag of 0.
		this.a_2.t(this.a.getItem(position), this, 0);
	}


	public final ListAdapter b()
	{
		if(this.a == null)
		{
			this.a = new cy(this);
		}

		return this.a;
	}
}
